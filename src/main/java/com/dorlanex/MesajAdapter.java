/*
 * Backs a list view of messages, where each row shows one MesajObjesi's sender followed by " :"
 * and, below it, the message text. Rows are read straight from the list passed to the constructor,
 * so that list's size and order decide what the ListView shows.
 */
package com.dorlanex;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class MesajAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    FragmentManager fragment;
    private Activity mActivity;
    private List<MesajObjesi> itemList;
    private int length;
    private ActionBar actionBar;


    public MesajAdapter(List<MesajObjesi> mItemList, Activity _activity, ActionBar actionBar, FragmentManager _fragment) {
        mActivity = _activity;
        this.actionBar = actionBar;
        layoutInflater = (LayoutInflater) mActivity.getSystemService(
                mActivity.LAYOUT_INFLATER_SERVICE);
        this.fragment = _fragment;
        itemList = mItemList;
    }

    @Override
    public int getCount() {
        // Reads the size of the list passed in, so the row count follows that list as it is at the
        // time the ListView asks.
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names a slot in the list rather than a
        // particular message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A new mesaj_view row is inflated on every call, without a parent, and convertView is not
        // used.
        View view = layoutInflater.inflate(R.layout.mesaj_view, null);


        MesajObjesi item = itemList.get(position);
        TextView gonderici = (TextView) view.findViewById(R.id.gonderici);
        TextView mesaj = (TextView) view.findViewById(R.id.mesaj);

        mesaj.setText(item.getMesaj());
        // A sender "x" is displayed as "x :".
        gonderici.setText(item.getGonderici() + " :");


        return view;
    }

}
