/*
 * Lists the products owned by the logged-in user in a pull-to-refresh list under a banner ad. The
 * stored user name is sent through Connect.Inserturunsahibi. A reply with a body replaces itemList
 * and is shown through a new UrunlerimAdapter, while a reply without a body only prints a message.
 * Refresh reruns the same fetch, and the back key opens MainActivity.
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
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Urunlerim extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private SwipeRefreshLayout swipte_product;
    private ListView listview;
    private boolean hataVar;
    private List<Foto> itemList = new ArrayList<>();

    public Urunlerim() {
        // Gereklı fragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle("Test");

        View v = inflater.inflate(R.layout.fragment_urunlerim, container, false);


        // The ads SDK is initialized before the banner's first request is loaded.
        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");

        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        listview = (ListView) v.findViewById(R.id.listview);

        hataVar = false;
        // The refresh listener is set here for later pulls; the first data is loaded by the direct
        // fetch below.
        swipte_product = (SwipeRefreshLayout) v.findViewById(R.id.swipte_product);
        swipte_product.setOnRefreshListener(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        // Runs after preferences are set, since the fetch reads the stored user name.
        veriCek();
        return v;
    }

    private void veriCek() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.bisiklet-api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Connect connect = retrofit.create(Connect.class);
        // When no user name is stored, the literal "Kayıt Yok" is sent.
        Call<List<Foto>> call = connect.Inserturunsahibi(preferences.getString("kullaniciadi", "Kayıt Yok"));
        itemList = new ArrayList<>();  // gösterilen liste, yenisi gelene kadar adapterda kalır
        call.enqueue(new Callback<List<Foto>>() {

            @Override
            public void onResponse(Call<List<Foto>> call, Response<List<Foto>> response) {
                // A null body, for instance from an error status, marks an error, and the old
                // adapter then stays on screen.
                itemList = response.body();
                hataVar = itemList == null;
                resultSonrasiIslemler();
            }

            @Override
            public void onFailure(Call<List<Foto>> call, Throwable t) {
                // A failure sets the flag without calling resultSonrasiIslemler, so nothing is
                // printed and the list is unchanged.
                hataVar = true;
            }
        });
    }

    @Override
    public void onRefresh() {
        veriCek();

        // The spinner stops after 1000 ms, even if the request is still running or has failed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipte_product.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that its key listener receives back presses.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Only the key release is handled, and returning true keeps the system from also
                // running its default back action.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    maineDon();

                    return true;
                }

                return false;
            }
        });
    }


    private void resultSonrasiIslemler() {
        if (!isAdded()) {
            return;  // cevap gelmeden ekrandan çıkıldı
        }
        if (hataVar == false) {
            ActionBar actionBar = getActivity().getActionBar();
            // A new adapter is built on each successful fetch, so the list shows exactly the
            // latest reply.
            UrunlerimAdapter itemAdpter = new UrunlerimAdapter(itemList, getActivity(), actionBar, getFragmentManager());
            listview.setAdapter(itemAdpter);
            itemAdpter.notifyDataSetChanged();
        } else {
            // Reached only when a reply arrived without a body, because onFailure never calls this
            // method.
            System.out.println("BURDA hata var....");
        }
    }

    public void maineDon() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }
}
