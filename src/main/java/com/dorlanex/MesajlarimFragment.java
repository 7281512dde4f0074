/*
 * Shows the logged-in user's messages in a pull-to-refresh list, with a banner ad and an
 * interstitial ad shown before a message screen opens. The user name stored in default shared
 * preferences is sent through Connect.mesajal. Its reply replaces itemList and, if the fragment is
 * still attached, a new MesajAdapter is set on the list. Tapping a row or the new-message button
 * either shows a loaded interstitial and continues from its close callback, or continues at once
 * and requests a fresh ad; the back key opens MainActivity.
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
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MesajlarimFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private SwipeRefreshLayout swipte_product;
    private ListView listview;
    private boolean hataVar;
    private List<MesajObjesi> itemList = new ArrayList<>();
    private Button mesajat;
    InterstitialAd mInterstitialAd;

    public MesajlarimFragment() {
        // Gereklı fragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle("Test");

        View v = inflater.inflate(R.layout.fragment_mesajlarim, container, false);

        // The interstitial is created and its first load is started before any click handler can
        // read isLoaded.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        requestNewInterstitial();


        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");

        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        listview = (ListView) v.findViewById(R.id.listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

                // With an ad ready, the message screen opens only after the ad closes; otherwise
                // it opens at once, with the row's sender as the "name" extra.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    requestNewInterstitial();
                    String s = ((MesajObjesi) arg0.getItemAtPosition(position)).getGonderici().toString();
                    Intent ii = new Intent(getActivity(), Mesaj.class);
                    ii.putExtra("name", s);
                    startActivity(ii);
                }

                // Each click replaces the previous listener, so onAdClosed opens the row from the
                // latest click. The listener is set even when no ad was shown, so it is ready for
                // the next ad that is shown.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        String s = ((MesajObjesi) arg0.getItemAtPosition(position)).getGonderici().toString();
                        Intent ii = new Intent(getActivity(), Mesaj.class);
                        ii.putExtra("name", s);
                        startActivity(ii);

                    }
                });
            }

        });

        // Cleared before the first fetch; after that, only the network callbacks change it.
        hataVar = false;
        swipte_product = (SwipeRefreshLayout) v.findViewById(R.id.swipte_productt);
        swipte_product.setOnRefreshListener(this);
        // Preferences must be ready before veriCek, which reads the stored user name from them.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        veriCek();

        mesajat = (Button) v.findViewById(R.id.button);
        mesajat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same ad gate as the row click, but here the Mesaj screen opens without
                // a name extra.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    requestNewInterstitial();
                    mesajEkrani();
                }

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        mesajEkrani();
                    }
                });

            }
        });
        return v;
    }

    private void veriCek() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.bisiklet-api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Connect connect = retrofit.create(Connect.class);
        // When no user name is stored, the literal "Kayıt Yok" is sent instead.
        Call<List<MesajObjesi>> call = connect.mesajal(preferences.getString("kullaniciadi", "Kayıt Yok"));
        itemList = new ArrayList<>();  // gösterilen liste, yenisi gelene kadar adapterda kalır
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may update views.
        call.enqueue(new Callback<List<MesajObjesi>>() {

            @Override
            public void onResponse(Call<List<MesajObjesi>> call, Response<List<MesajObjesi>> response) {
                itemList = response.body();
                // A response with no body, such as one with an error status, counts as an error
                // and leaves the current adapter in place.
                hataVar = itemList == null;
                resultSonrasiIslemler();
            }

            @Override
            public void onFailure(Call<List<MesajObjesi>> call, Throwable t) {
                // A network failure only sets the flag, and the list keeps whatever it showed
                // before.
                hataVar = true;
            }
        });
    }

    @Override
    public void onRefresh() {
        veriCek();

        // The spinner is hidden after a fixed 1000 ms, whether or not the fetch has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipte_product.setRefreshing(false);
            }
        }, 1000);
    }

    private void resultSonrasiIslemler() {
        if (hataVar || !isAdded()) {
            return;  // hata cevabı ya da cevap gelmeden ekrandan çıkıldı
        }
        ActionBar actionBar = getActivity().getActionBar();
        // A fresh adapter is built for each successful fetch, so the list shows exactly the latest
        // reply.
        MesajAdapter itemAdpter = new MesajAdapter(itemList, getActivity(), actionBar, getFragmentManager());
        listview.setAdapter(itemAdpter);
        itemAdpter.notifyDataSetChanged();
    }

    public void mesajEkrani() {
        Intent intent = new Intent(getActivity(), Mesaj.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Acting only on ACTION_UP handles each back press once, and returning true stops
                // the default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    maineDon();

                    return true;
                }

                return false;
            }
        });
    }

    private void requestNewInterstitial() {
        // Each load is made with a new request, and this one registers a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void maineDon() {
        // Starts MainActivity as a new screen; this fragment's activity is not finished here.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }
}
