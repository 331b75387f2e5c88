/*
 * Talks to the profile server for the info screen through OkGo, reporting results to the view or
 * as toasts. Avatar picking opens a 1:1 circular crop picker, shows each picked image in the given
 * ImageView and uploads it, passing the returned URL to view.updateAvatarUrl. updateInfo posts the
 * non-empty fields and, on code 200, hands the same values to view.updateInfo; getUserInfo stores
 * a code-200 body in the "userInfo" preference and posts it on the bus. Every request is tagged
 * with this presenter, so OkGo can cancel them together by that tag.
 */
package com.fenteren.kilomeeting.ui.info;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.imagepicker.WeChatPresenter;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.LogUtil;
import com.fenteren.kilomeeting.util.SPUtils;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InfoPresenter extends BasePresenter implements InfoContract.Presenter {

    InfoContract.View view;
    /**
     * Taken from the view once in the constructor and used as the context for the picker, Glide,
     * toasts, preferences and size formatting.
     */
    Activity activity;

    public InfoPresenter(InfoContract.View view) {
        this.view = view;
        this.activity = view.getBaseActivity();
    }

    @Override
    public void updateInfoToAvatar(ImageView imageView) {
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .mimeTypes(MimeType.ofImage())//只显示照片
                .showCamera(true)//显示拍照按钮
                .cropSaveInDCIM(false)//截图不保存在DCIM
                .setCropRatio(1, 1)//1:1裁剪
                .cropRectMinMargin(50)//矩形裁剪框边界间距
                .cropAsCircle()//剪切为圆型
                .cropStyle(1)
                .cropGapBackgroundColor(Color.TRANSPARENT)
                .crop(activity, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> imageItems) {
                        // Each item is shown and uploaded in turn, so when several are returned
                        // the last upload to answer sets avatarUrl.
                        for (ImageItem item : imageItems) {
                            // The cropped file is preferred; when the crop URL is null or empty
                            // the original path is shown and uploaded instead.
                            if (item.getCropUrl() != null && item.getCropUrl().length() > 0) {
                                Glide.with(activity).load(item.getCropUrl()).into(imageView);
                                uploadAvatar(item.getCropUrl());
                            } else {
                                Glide.with(activity).load(item.path).into(imageView);
                                uploadAvatar(item.path);
                            }
                        }
                    }

                    // A failed pick shows nothing and leaves avatarUrl as it was.
                    @Override
                    public void onPickFailed(PickerError error) {
                    }
                });
    }

    @Override
    public void updateInfo(final String avatar_url, final String nickname) {
        PostRequest request = OkGo.<String>post("https://api.server.example/v1/users/editUser")
                .tag(this);

        // Empty values are left out of the form, so the server receives only fields with content.
        if(!TextUtils.isEmpty(avatar_url)){
            request.params("avatar_url", avatar_url);
        }
        if(!TextUtils.isEmpty(nickname)){
            request.params("nickname", nickname);
        }

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();//这个就是返回来的结果
                LogUtil.i("onSucceed: " + result);
                try {
                    JSONObject s = new JSONObject(result);
                    // getInt and getString throw when a key is missing, which lands in the catch
                    // and toasts the exception message.
                    int code = s.getInt("code");
                    String msg = s.getString("msg");
                    if (code == 200) {
                        // The view stores the values that were sent, not anything from the
                        // response.
                        view.updateInfo(avatar_url,nickname);
                    } else {
                        ToastUtils.showLongToast(activity, msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showLongToast(activity, e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The raw response body is used as the toast text.
                ToastUtils.showLongToast(activity, response.body());
            }
        });
    }

    /**
     * Sends the file at path as the multipart field "image"; on code 200 reads data.url from the
     * reply and hands it to the view. Example: a reply {"code":200,"data":{"url":"u"}} sets the
     * activity's avatarUrl to "u".
     */
    public void uploadAvatar(String path){
        final File file = new File(path);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "multipart/form-data");
        List<File> files = new ArrayList<>();
        files.add(file);
        PostRequest request = OkGo.<String>post("https://api.server.example/upload/avatar")
                .tag(this)
                .addFileParams("image", files);

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();//这个就是返回来的结果
                LogUtil.i("onSucceed: " + result);
                try {
                    JSONObject s = new JSONObject(result);
                    int code = s.getInt("code");
                    if (code == 200) {
                        JSONObject data = s.getJSONObject("data");
                        String url = data.getString("url");
                        view.updateAvatarUrl(url);
                    } else {
                        ToastUtils.showLongToast(activity, s.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showLongToast(activity, e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showLongToast(activity, response.body());
            }

            @Override
            public void uploadProgress(Progress progress) {
                System.out.println("uploadProgress: "+progress);
                // Progress is only logged, as current/total size plus speed, each turned by
                // Android's Formatter into a readable size such as KB or MB.
                String s = Formatter.formatFileSize(activity, progress.currentSize) + "/" + Formatter.formatFileSize(activity, progress.totalSize);
                LogUtil.i("百分比：" + s + ", 速度：" + Formatter.formatFileSize(activity, progress.speed));
            }
        });
    }

    @Override
    public void getUserInfo() {
        GetRequest request = OkGo.<String>get("https://api.server.example/v1/users/getUserInfo")
                .tag(this);


        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();//这个就是返回来的结果
                LogUtil.i("onSucceed: " + result);
                try {
                    JSONObject s = new JSONObject(result);
                    int code = s.getInt("code");
                    if (code == 200) {
                        // The whole body is cached, so the activity's later code check on the
                        // cached JSON sees this same code 200.
                        SPUtils.put(activity, "userInfo", result);
                        LiveDataBus.get().with("userInfo").post(result);
                    }
                } catch (Exception e) {
                    ToastUtils.showLongToast(activity, e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }
}
