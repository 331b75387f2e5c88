/*
 * Fills a RecyclerView of rooms, one row per entry in a list the adapter keeps and mutates in
 * place; a null list is replaced with an empty one. Each row shows a manager badge, the room name
 * and number, a people limit and an end date. A people limit or end time of 0 shows the "no limit"
 * text instead. Each new holder is wired through BaseAdapterHelper when it is created. The add,
 * replace and clean methods change the list and then notify the view.
 */
package com.fenteren.kilomeeting.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseAdapterHelper;
import com.fenteren.kilomeeting.model.RoomListInfo;
import com.fenteren.kilomeeting.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<RoomListInfo.DataBean.ListBean> dataList;
    private Context context;
    /**
     * Only the most recently created holder is kept; it is overwritten on every
     * onCreateViewHolder, so it does not belong to any particular position.
     */
    private MyViewHolder holder;
    private final BaseAdapterHelper adapterHelper;
    /**
     * One static formatter shared by every adapter instance, turning end_time into a
     * year-month-day string.
     */
    public static final SimpleDateFormat DF_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");

    public MeetingAdapter(Context context, List<RoomListInfo.DataBean.ListBean> dataList) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so addData, addDatas, addNewDatas
        // and clean also change the list the caller passed in.
        this.dataList = dataList;
        if (this.dataList == null) {
            this.dataList = new ArrayList<RoomListInfo.DataBean.ListBean>();
        }
        layoutInflater = LayoutInflater.from(context);
        adapterHelper = new BaseAdapterHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.item_meeting_layout, viewGroup, false);
        holder = new MyViewHolder(view);
        // Listeners are attached once per holder at creation; RecyclerView then reuses that holder
        // for many positions without rebinding them.
        adapterHelper.bindListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Setting GONE in the else branch matters because holders are recycled: without it, a row
        // reused from a manager's room would keep showing the badge.
        if (dataList.get(position).getIsManager() == 1) {
            holder.tv_my.setVisibility(View.VISIBLE);
        } else {
            holder.tv_my.setVisibility(View.GONE);
        }
        holder.tv_name.setText(dataList.get(position).getName());
        holder.tv_room_id.setText(dataList.get(position).getNumber());
        int people = dataList.get(position).getPeople();
        // For example, people 0 shows the str_no_limit text, while people 12 shows "12".
        holder.tv_people.setText(people == 0 ? context.getText(R.string.str_no_limit) : people + "");
        long end_time = dataList.get(position).getEnd_time();
        // An end_time of 0 means no end and shows str_no_limit; any other value is formatted with
        // DF_YYYY_MM_DD through TimeUtils.getTime.
        holder.tv_time.setText(end_time == 0 ? context.getText(R.string.str_no_limit) : TimeUtils.getTime(end_time, DF_YYYY_MM_DD));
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
        private TextView tv_my;
        private TextView tv_name;
        private TextView tv_room_id;
        private TextView tv_invitation;
        private TextView tv_start_meeting;
        private TextView tv_people;
        private TextView tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_my = itemView.findViewById(R.id.tv_my);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_room_id = itemView.findViewById(R.id.tv_room_id);
            tv_invitation = itemView.findViewById(R.id.tv_invitation);
            tv_start_meeting = itemView.findViewById(R.id.tv_start_meeting);
            tv_people = itemView.findViewById(R.id.tv_people);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    public void addData(RoomListInfo.DataBean.ListBean listBean) {
        dataList.add(listBean);
        // The new item's index is the size minus one after adding; for example, with 3 items
        // already present it is inserted at index 3.
        notifyItemInserted(dataList.size() - 1);
    }

    public void addDatas(List<RoomListInfo.DataBean.ListBean> datas) {
        dataList.addAll(datas);
        // Appends and then redraws the whole list; addNewDatas below clears the list first, so it
        // replaces the rows, for example when page 1 is reloaded.
        notifyDataSetChanged();
    }

    public void addNewDatas(List<RoomListInfo.DataBean.ListBean> datas) {
        dataList.clear();
        dataList.addAll(datas);
        notifyDataSetChanged();
    }

    public List<RoomListInfo.DataBean.ListBean> getData() {
        return dataList;
    }

    public void clean() {
        dataList.clear();
        notifyDataSetChanged();
    }

}
