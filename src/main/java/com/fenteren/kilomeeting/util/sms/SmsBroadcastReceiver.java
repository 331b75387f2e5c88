/*
 * Reads each incoming SMS broadcast and hands the first six-digit code in its text to a listener.
 * Every PDU in the intent extras becomes an SmsMessage, and its sender and formatted timestamp are
 * logged. getCode then pulls out the code, and the listener is called only when a code was found.
 * The listener sits in a static field, so setting it on any instance affects every instance,
 * including ones the system creates. It must be set before a message arrives, or codes are
 * dropped.
 */
package com.fenteren.kilomeeting.util.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SmsBroadcastReceiver";

    public SmsBroadcastReceiver() {
        super();
        Log.i(TAG, "onReceive: super:");
    }

    /**
     * Static and shared by all instances, so the value set last is the one every receiver calls;
     * it stays null until set.
     */
    private static MessageListener mMessageListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive: 接收短信:");

        Toast.makeText(context, "接收短信", Toast.LENGTH_SHORT).show();

        //从短信广播的intent中取出短信内容
        Bundle bundle = intent.getExtras();
        //PDU 协议数据单位（protocol data unit的缩写）
        Object[] pdus = (Object[]) bundle.get("pdus");
        for (Object pdu : pdus) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
            String sender = sms.getDisplayOriginatingAddress();        //发件人
            String content = sms.getMessageBody();                    //短信内容
            long date = sms.getTimestampMillis();                    //收信时间
            //使用SimpleDateFormat进行时间格式化
            Date dt = new Date(date);
            SimpleDateFormat smsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dStr = smsFormat.format(dt);

            Log.i(TAG, "onReceive: 短信来自:" + sender);
            Log.i(TAG, "onReceive: 短信内容已接收");
            Log.i(TAG, "onReceive: 短信时间:" + dStr);
            String code = getCode(content);
            // Called once per PDU, so a message that arrives in several parts is checked part by
            // part; a code split across two parts is not matched.
            if (mMessageListener != null && !TextUtils.isEmpty(code)){
                mMessageListener.OnReceived(code);
            }
        }
    }

    //回传短信内容
    public void setOnReceivedMessageListener(MessageListener messageListener) {
        mMessageListener = messageListener;
    }

    public static interface MessageListener {
        public void OnReceived(String message);
    }

    /**
     * Returns the first run of six digits found, or an empty string when there is none; for "code
     * 1234567" the result is "123456", because the pattern matches the first six digits of a
     * longer run.
     */
    public String getCode(String sms) {
        String code = "";
        String regEx = "(\\d{6})"; // 提取6位数字验证码
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(sms);
        if (m.find()) {
            // 如果有就将验证码取出
            code = m.group(0);
            Log.d("====main", "验证码已提取");
        }
        return code;
    }
}
