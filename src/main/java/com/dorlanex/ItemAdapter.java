/*
 * Turns the fetched item list into list rows, each showing name, description, price, a sold marker
 * and an image carousel. getView splits the item's semicolon-separated photo field into up to four
 * image addresses in the shared IMAGES array. It then copies that array, so the carousel's
 * deferred loader keeps this row's images. BlankFragment creates a new instance for each response,
 * and its click listener reads the Foto back through getItem.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.List;

public class ItemAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater layoutInflater;
    private List<Foto> itemList;
    FragmentManager fragment;

    /**
     * Page count for the row currently being built. The switch in getView sets it, and
     * setPageCount reads it right after.
     */
    private int length;

    private ActionBar actionBar;

    /**
     * Reused for every row. Slots beyond the current row's count may still hold an earlier row's
     * addresses, but the page count stops the carousel from asking for them.
     */
    private final String[] IMAGES = new String[4];


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }


    public ItemAdapter(List<Foto> mItemList, Activity _activity, ActionBar actionBar, FragmentManager mFragment)
    {
        this.mActivity = _activity;
        this.actionBar = actionBar;
        layoutInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fragment=mFragment;

        // The list is held, not copied, so getCount and getView see any later change to it.
        itemList = mItemList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so the tag set below is
        // never read back.
        View view = layoutInflater.inflate(R.layout.item_view, null);


        final Foto item = itemList.get(position);

        final TextView isim = (TextView) view.findViewById(R.id.iteminurunismi);
        TextView aciklama = (TextView) view.findViewById(R.id.iteminurunaciklama);
        TextView fiyat = (TextView) view.findViewById(R.id.iteminurunfiyat);
        TextView satilditext = (TextView) view.findViewById(R.id.satildi);

        isim.setText(item.getIsim());
        aciklama.setText(item.getAciklama());
        // The price is shown as given, with a space and the lira sign appended.
        fiyat.setText(item.getFiyat()+" ₺");

        // Hidden first, so only items whose status is 1 show the sold label.
        satilditext.setVisibility(View.INVISIBLE);

        if (item.getStatus()==1) {
            satilditext.setVisibility(View.VISIBLE);
        }


        // Example: "a.jpg;b.jpg" splits into two parts, so case 2 fills IMAGES[0] and IMAGES[1]
        // with the images folder prefix and sets length to 2.
        String[] kesilmis = item.getfotolinki().split(";");  //linkleri ; dan kesip aralarına ekleme yapmak için

        switch (kesilmis.length) {
            case 1:
                System.out.println("http://www.backend.example/images/"+kesilmis[0]);
                IMAGES[0] = "http://www.backend.example/images/"+kesilmis[0];
                length=1;
                break;
            case 2:
                System.out.println("http://www.backend.example/images/"+kesilmis[0]);
                System.out.println("http://www.backend.example/images/"+kesilmis[1]);
                IMAGES[0] = "http://www.backend.example/images/"+kesilmis[0];
                IMAGES[1] = "http://www.backend.example/images/"+kesilmis[1];
                length=2;
                break;
            case 3:
                System.out.println("http://www.backend.example/images/"+kesilmis[0]);
                System.out.println("http://www.backend.example/images/"+kesilmis[1]);
                System.out.println("http://www.backend.example/images/"+kesilmis[2]);
                IMAGES[0] = "http://www.backend.example/images/"+kesilmis[0];
                IMAGES[1] = "http://www.backend.example/images/"+kesilmis[1];
                IMAGES[2] = "http://www.backend.example/images/"+kesilmis[2];
                length=3;
                break;
            case 4:
                System.out.println("http://www.backend.example/images/"+kesilmis[0]);
                System.out.println("http://www.backend.example/images/"+kesilmis[1]);
                System.out.println("http://www.backend.example/images/"+kesilmis[2]);
                System.out.println("http://www.backend.example/images/"+kesilmis[3]);
                IMAGES[0] = "http://www.backend.example/images/"+kesilmis[0];
                IMAGES[1] = "http://www.backend.example/images/"+kesilmis[1];
                IMAGES[2] = "http://www.backend.example/images/"+kesilmis[2];
                IMAGES[3] = "http://www.backend.example/images/"+kesilmis[3];
                length=4;
                break;

            default:
                break;
        }

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.carouselView2 = (CarouselView) view.findViewById(R.id.carouselView);

        view.setTag(viewHolder);

        // Must be set before images are requested, because the carousel asks only for positions
        // below this count.
        viewHolder.carouselView2.setPageCount(length);

        final String[] resimleri = IMAGES.clone();  // sayfalar sonra yüklenir: bu satırın resimleri
        viewHolder.carouselView2.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                // Picasso loads the image asynchronously and puts it into the carousel's ImageView
                // when ready.
                Picasso.with(mActivity).load(resimleri[position]).into(imageView);
            }
        });

        // Keeping rows non-focusable lets the ListView's item click listener receive the taps.
        view.setFocusable(false);


        return view;
    }
    private class ViewHolder {
        CarouselView carouselView2;
    }
}
