/*
 * Shows meeting participants in a RecyclerView, one row per MeetUserInfo with nickname and avatar.
 * The adapter owns a list it never lets be null; addData, addDatas, addNewDatas and clean change
 * it and send the matching RecyclerView notification. Each holder created is handed to a shared
 * BaseAdapterHelper, and the most recent one is kept for getHolder.
 */
package com.fenteren.kilomeeting.ui.meet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseAdapterHelper;
import com.fenteren.kilomeeting.model.MeetUserInfo;
import com.fenteren.kilomeeting.util.glide.GlideUtil;
import com.fenteren.kilomeeting.util.glide.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * User RecyclerView Adapter
 */

public class MeetUserAdapter extends RecyclerView.Adapter<MeetUserAdapter.MyViewHolder> {
    private Context context;
    private List<MeetUserInfo> dataList;
    private LayoutInflater layoutInflater;
    private final BaseAdapterHelper adapterHelper;
    /**
     * Overwritten on every onCreateViewHolder call, so it holds only the newest holder, not the
     * one for any given row.
     */
    private MyViewHolder holder;

    public MeetUserAdapter(Context context, List<MeetUserInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
        // A null list is swapped for an empty one, so getItemCount and the add methods work
        // without null checks.
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        layoutInflater = LayoutInflater.from(context);
        adapterHelper = new BaseAdapterHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder =new MyViewHolder(layoutInflater.inflate(R.layout.item_meet_user_layout, parent, false));
        // Every new holder goes through the same helper instance, which getAdapterHelper exposes.
        adapterHelper.bindListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_name.setText(dataList.get(position).getNickname());
        // The same rounded-corner transformation is applied to the loaded avatar and to the
        // default mipmap thumbnail, so both share one shape.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, true);
        GlideUtil.init().load(context, dataList.get(position).getAvatar_url())
                .bitmapTransform(transformation)
                .thumbnail(context, R.mipmap.pic_def_1avatar, transformation)
                .into(holder.img_avatar);
    }


    public MyViewHolder getHolder() {
        return holder;
    }

    public BaseAdapterHelper getAdapterHelper() {
        return adapterHelper;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        private ImageView img_avatar;
        private TextView tv_name;

        MyViewHolder(View itemView) {
            super(itemView);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

    }

    /**
     * Appends one item and notifies only its position; with three items the new one lands at index
     * 3 and notifyItemInserted(3) is sent.
     */
    public void addData(MeetUserInfo meetUserInfo){
        dataList.add(meetUserInfo);
        notifyItemInserted(dataList.size() - 1);
    }

    public void addDatas(List<MeetUserInfo> meetUserInfoList){
        dataList.addAll(meetUserInfoList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents instead of appending, then refreshes every row.
     */
    public void addNewDatas(List<MeetUserInfo> meetUserInfoList){
        dataList.clear();
        dataList.addAll(meetUserInfoList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it skip the notify calls the other methods
     * make.
     */
    public List<MeetUserInfo> getData(){
        return dataList;
    }

    public void clean(){
        dataList.clear();
        notifyDataSetChanged();
    }


}
