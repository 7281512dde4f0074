/*
 * Message compose screen. The sender is the user name saved at login, and the recipient field is
 * filled from the "name" extra, which BlankFragment sets to an item's owner. Tapping send checks
 * the length of both fields and posts the message through Connect.Insertmesaj. A successful reply
 * returns to MainActivity, and any other outcome only shows a toast.
 */
package com.dorlanex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Mesaj extends AppCompatActivity {

    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    private Button gonder;
    private EditText kime,mesaj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesaj);

        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // When no login was saved, the default text is used instead, and that text is then sent as
        // the sender.
        final String gondericiAdi = preferences.getString("kullaniciadi", "Kayıt Yok");  //bir yerde öğrenecek kullanıcı ismini

        gonder = (Button) findViewById(R.id.gonder);

        kime =(EditText) findViewById(R.id.kime);

        mesaj =(EditText) findViewById(R.id.mesaj);


        getSupportActionBar().setTitle("Mesaj");

        Intent iin = getIntent();

        Bundle b = iin.getExtras();

        // Extras are null when the activity is started without any. The recipient field is then
        // left empty for the user to fill in.
        if(b!=null)
        {
            // b.get returns null when the key is absent, and setText with null leaves the field
            // empty.
            String j =(String) b.get("name");

            kime.setText(j);


        }

        gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recipient and message each need more than 4 characters. For example, a
                // four-letter recipient fails and shows the too-short toast.
                if (kime.getText().toString().length()>4 && mesaj.getText().length()> 4) {

                    // A new client is built for each send. The endpoint path starts with a slash,
                    // so it resolves from the host root.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("http://backend.example")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    Connect connect = retrofit.create(Connect.class);

                    // The constructor receives all three values, and the setters repeat them. The
                    // getters then supply the form fields for the request.
                    final MesajObjesi uye = new MesajObjesi(gondericiAdi, kime.getText().toString(), mesaj.getText().toString());

                    uye.setAlan(kime.getText().toString());
                    uye.setGonderici(gondericiAdi);
                    uye.setMesaj(mesaj.getText().toString());

                    Call<MesajObjesi> calls = connect.Insertmesaj(uye.getGonderici(),
                            uye.getAlan(),
                            uye.getMesaj());

                    calls.enqueue(new Callback<MesajObjesi>() {
                        @Override
                        public void onResponse(Call<MesajObjesi> call, Response<MesajObjesi> response) {
                            // Only a 2xx reply counts as sent and moves on to the main screen.
                            if (response.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), "Mesajın gönderildi",Toast.LENGTH_LONG).show();

                                mesajEkrani();
                            } else {
                                Toast.makeText(getApplicationContext(), "Mesajın gönderilemedi",Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<MesajObjesi> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), "Mesajın gönderilemedi",Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else {
                    Toast.makeText(getApplicationContext(), "Mesajın veya gönderici adı çok kısa",Toast.LENGTH_LONG).show();
                }

            }

        });


    }
    /**
     * Starts MainActivity on top of this activity without finishing it.
     */
    public void mesajEkrani() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
