/*
 * Turns a list of Foto records into list rows, each showing name, description, price, a sold label
 * and an image carousel. getView reads one record and fills the row's text. It splits the record's
 * semicolon-joined photo names into at most four image URLs, writes them to the shared IMAGES
 * array and length field, and gives a copy of them to the row's carousel. The row's button sends a
 * status update through Retrofit; on a successful reply the record's status becomes 1 and the list
 * is redrawn, which shows the sold label.
 */
package com.dorlanex;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UrunlerimAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, so changes made through its records, such as setStatus
     * below, are seen by every later getView call.
     */
    private List<Foto> itemList;
    private LayoutInflater layoutInflater;
    private Activity  mActivity;
    private ActionBar actionBar;
    /**
     * Scratch buffer shared by all rows; each getView overwrites only the first length slots, so
     * later slots may still hold an earlier row's URLs.
     */
    private final String[] IMAGES = new String[4] ;
    FragmentManager fragment;
    private int length ;
   //Kaç tane resim olduğu bu değişken ile anlaşılacak
    public UrunlerimAdapter(List<Foto> mItemList,Activity _activity, ActionBar actionBar ,FragmentManager fragmentManager){
        mActivity= _activity;
        this.actionBar = actionBar;
        // The inflater is looked up once here and reused by every getView call.
        this.layoutInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.fragment = fragmentManager;
        itemList = mItemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with a record only while the list order
        // is unchanged.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a fresh row from urunler_view.
        View itemView = layoutInflater.inflate(R.layout.urunler_view, null);
        final Foto item = itemList.get(position);

        TextView isim = (TextView) itemView.findViewById(R.id.iteminurunismi);
        TextView aciklama = (TextView) itemView.findViewById(R.id.iteminurunaciklama);
        TextView fiyat = (TextView) itemView.findViewById(R.id.iteminurunfiyat);
        TextView satilditext = (TextView) itemView.findViewById(R.id.satildi);
        Button satildibutton = (Button) itemView.findViewById(R.id.satildibuton);
        // Tapping marks this row's record as sold on the server; item is final, so the listener
        // keeps the record of the row it was built for.
        satildibutton.setOnClickListener(new View.OnClickListener(){
           @Override
            public void onClick(View view)
           {

               Retrofit retrofit = new Retrofit.Builder().baseUrl("http://www.app-backend.example/").addConverterFactory(GsonConverterFactory.create()).build();
               Connect connect = retrofit.create(Connect.class);
               // A full Foto is built, but only its status and ID reach the call below.
               Foto foto = new Foto(item.getAciklama(), item.getFiyat(), item.getIsim(), item.getfotolinki(), 1, item.getID(), "");
               foto.setStatus(1);
               Call<Foto> calls =  connect.Insertstatus(foto.getStatus(), foto.getID());
               calls.enqueue(new Callback<Foto>() {
                   @Override
                   public void onResponse(Call<Foto> call, Response<Foto> response) {
                       // Retrofit runs this callback on the Android main thread, so the toast and
                       // the list refresh can touch the UI directly.
                       if (response.isSuccessful()) {
                           Toast.makeText(view.getContext(), "Ürünün satıldı olarak işaretlendi.", Toast.LENGTH_LONG).show();
                           item.setStatus(1);
                           // Redrawing calls getView again, which now sees status 1 and shows the
                           // sold label.
                           notifyDataSetChanged();
                       } else {
                           Toast.makeText(view.getContext(), "Ürün satıldı olarak işaretlenemedi.", Toast.LENGTH_LONG).show();
                       }
                   }

                   @Override
                   public void onFailure(Call<Foto> call, Throwable t) {
                       Toast.makeText(view.getContext(), "Ürün satıldı olarak işaretlenemedi.", Toast.LENGTH_LONG).show();
                   }
               });

           }

        });
        isim.setText(item.getIsim());
        aciklama.setText(item.getAciklama());
        fiyat.setText(item.getFiyat());
        // Hidden first so that only status 1 shows it; any other status leaves the label hidden.
        satilditext.setVisibility(View.GONE);
        // satılmış ürünlerde "satıldı" yazısı gösterilir
        if(item.getStatus() == 1)
        {
            satilditext.setVisibility(View.VISIBLE);
        }

        //resimlerin url olarak birleştirilmiş hali
        String fotoLinkleri = item.getfotolinki();
        //foto linklerini ; ile ayırıyoruz.
        String[] resimler = fotoLinkleri.split(";");
         // split drops trailing empty parts, so "a.jpg;b.jpg;" gives 2, while an empty string
         // still gives 1 part, an empty name.
         int kactaneResimVar = resimler.length;
        // Example: "a.jpg;b.jpg" sets IMAGES[0] and IMAGES[1] to the images folder URL plus each
        // name, and sets length to 2. There is no default case, so five or more names leave IMAGES
        // and length as the previous call set them.
        switch (kactaneResimVar)
        {
            case 1:
                System.out.println("http://www.app-backend.example/images/"+resimler[0]);
                IMAGES[0] = "http://www.app-backend.example/images/"+resimler[0];
                length = 1;
                break;
            case 2:
                System.out.println("http://www.app-backend.example/images/"+resimler[0]);
                System.out.println("http://www.app-backend.example/images/"+resimler[1]);
                IMAGES[0] = "http://www.app-backend.example/images/"+resimler[0];
                IMAGES[1] = "http://www.app-backend.example/images/"+resimler[1];
                length = 2;
                break;
            case 3:
                System.out.println("http://www.app-backend.example/images/"+resimler[0]);
                System.out.println("http://www.app-backend.example/images/"+resimler[1]);
                System.out.println("http://www.app-backend.example/images/"+resimler[2]);
                IMAGES[0] = "http://www.app-backend.example/images/"+resimler[0];
                IMAGES[1] = "http://www.app-backend.example/images/"+resimler[1];
                IMAGES[2] = "http://www.app-backend.example/images/"+resimler[2];
                length = 3;
                break;
            case 4:
                System.out.println("http://www.app-backend.example/images/"+resimler[0]);
                System.out.println("http://www.app-backend.example/images/"+resimler[1]);
                System.out.println("http://www.app-backend.example/images/"+resimler[2]);
                System.out.println("http://www.app-backend.example/images/"+resimler[3]);
                IMAGES[0] = "http://www.app-backend.example/images/"+resimler[0];
                IMAGES[1] = "http://www.app-backend.example/images/"+resimler[1];
                IMAGES[2] = "http://www.app-backend.example/images/"+resimler[2];
                IMAGES[3] = "http://www.app-backend.example/images/"+resimler[3];
                length = 4;
                break;
        }
        UrunlerimAdapter.ViewHolder viewHolder = new UrunlerimAdapter.ViewHolder();
        viewHolder.carouselView2  = (CarouselView) itemView.findViewById(R.id.carouselView);
        itemView.setTag(viewHolder);
        // The page count limits the carousel to the first length entries of the copy made below.
        viewHolder.carouselView2.setPageCount(length);
        final String[] resimleri = IMAGES.clone();  // sayfalar sonra yüklenir: bu satırın resimleri
        viewHolder.carouselView2.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                // position runs from 0 to length-1 and reads this row's own copy, not IMAGES,
                // which later rows overwrite.
                Picasso.with(mActivity).load(resimleri[position]).into(imageView);
            }
        });
        return itemView;
    }

    /**
     * Holds the row's carousel and is stored as the row's tag.
     */
    private class ViewHolder
    {
        CarouselView carouselView2;
    }
}
