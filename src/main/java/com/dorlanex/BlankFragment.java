/*
 * Shows a swipe-refreshable list of items fetched from the server, and opens the message screen
 * addressed to an item's owner when a row is tapped. onCreateView wires the views and starts the
 * first fetch through veriCek, and onRefresh runs that fetch again. The asynchronous callback
 * stores the result in itemList and sets the error flag hataVar. resultSonrasiIslemler reads both
 * to decide whether to attach a new ItemAdapter. onResume turns the back key into a jump to the
 * home screen.
 */
package com.dorlanex;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BlankFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listview;
    /**
     * Replaced wholesale by each response. It becomes null when the body is missing, and hataVar
     * records that case.
     */
    private List<Foto> itemList = new ArrayList<>();
    private int count = 0;
    private SwipeRefreshLayout swipte_product;
    /**
     * Set by the fetch callbacks and read by resultSonrasiIslemler. True means the latest call
     * failed or had no body.
     */
    private boolean hataVar;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;


    public BlankFragment() {  // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =inflater.inflate(R.layout.fragment_blank, container, false);

        listview=(ListView)v.findViewById(R.id.listview);
        hataVar=false;

        getActivity().setTitle("Test");

        swipte_product = (SwipeRefreshLayout)v.findViewById(R.id.swipte_product);
        swipte_product.setOnRefreshListener(this);

        preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        editor = preferences.edit();

        listview.setFocusable(false);

        System.out.println(preferences.contains("ilkGiris") +"xxxxxxx");

        // Only the key's presence is checked, so the hint toast appears once. After that, commit
        // writes the flag to disk synchronously.
        if (!preferences.contains("ilkGiris")) {
            Toast.makeText(getActivity(), "Ürün sahibine mesaj atmak için ürün ismine dokunabilirsin.", Toast.LENGTH_LONG).show();
            editor.putString("ilkGiris", "var");
            editor.commit();
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // The adapter's getItem returns the Foto at this position, so the cast holds. The
                // owner name becomes the "name" extra that Mesaj puts into its recipient field.
                String s=((Foto) parent.getItemAtPosition(position)).getUrunsahibi().toString();

                Intent ii = new Intent(getActivity(), Mesaj.class);

                ii.putExtra("name", s);

                startActivity(ii);
            }
        });

        veriCek();

        return v;
    }

    /**
     * Builds a new Retrofit client on every call and requests the item list. The result arrives
     * later through the callback on the main thread.
     */
    private void veriCek() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.backend.example/")
                 .addConverterFactory(GsonConverterFactory.create())
                .build();

        //Create a connection.
        // The retrofit will provide all the implementation

        Connect connect = retrofit.create(Connect.class);

        final Call<List<Foto>> call = connect.getItem();

        itemList = new ArrayList<>();  // gösterilen liste, yenisi gelene kadar adapterda kalır

        //We will  call the data from the webservice asynchronously.
        // A Callback will be executed via an handler tat corresponds the main thread

        call.enqueue(new Callback<List<Foto>>() {
            @Override
            public void onResponse(Call<List<Foto>> call,     //call an api data
                                   Response<List<Foto>> response) {  //response of result
                // response.body() is null for a non-2xx reply, so the flag is derived from it
                // instead of failing later on a null list.
                itemList = response.body();
                hataVar = itemList == null;

                resultSonrasiIslemler();
            }

            @Override
            public void onFailure(Call<List<Foto>> call, Throwable t) {
                // Only the flag changes here. The list keeps whatever adapter it had before.
                hataVar=true;


            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // The fragment's root view must be focusable and focused to receive key events. Otherwise
        // the listener below never sees the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Checking ACTION_UP makes one press act once instead of on both down and up.
                // Returning true consumes the event, so the normal back handling does not run.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    Toast.makeText(getActivity(), "Yine bekleriz", Toast.LENGTH_SHORT).show();


                    // Starts the home screen in a new task, which puts this app in the background
                    // without finishing it.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    return true;

                } else {
                    return false;
                }
            }
        } );
    }

    @Override
    public void onRefresh() {

        veriCek();

        // The spinner is hidden after a fixed 1000 ms, whether or not the fetch has finished by
        // then.
        Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                swipte_product.setRefreshing(false);
            }
        };

        h.postDelayed(r, 1000);
    }

    private void resultSonrasiIslemler()
    {
        // After detaching, getActivity() returns null, so building the adapter below would fail.
        if (!isAdded()) {
            return;  // cevap gelmeden ekrandan çıkıldı
        }
        if (!hataVar) {

            ActionBar actionBar =getActivity().getActionBar();
            // Each successful response gets a new adapter wrapping the new list, rather than an
            // update to the old one.
            ItemAdapter itemAdpter = new ItemAdapter(itemList, getActivity(), actionBar,getFragmentManager());
            listview.setAdapter(itemAdpter);
            itemAdpter.notifyDataSetChanged();
        }
        else {
            System.out.println("BURDA hata var....");
        }
    }
}
