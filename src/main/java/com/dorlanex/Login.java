/*
 * Login and sign-up screen. Both buttons fetch the full user list from the server and compare the
 * entries on the device. Sign-up rejects short input or an existing name, then posts the new user
 * through upload. Login finds the name and compares the stored password in girisCheck. A
 * successful login or sign-up saves the name and password to the default shared preferences, and
 * onCreate goes straight to MainActivity when both keys already exist. itemList is shared by these
 * callbacks and replaced by each response.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Login extends AppCompatActivity {

    private EditText kullanici;
    private EditText password;
    private Button button,kayitol;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    private List<KullaniciBilgileri> itemList = new ArrayList<>();
    /**
     * Written by the sign-up callback: it stays true until a fetched user turns out to have the
     * name that was typed.
     */
    private boolean valid =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Ads are set up before the form, so the banner loads along with the screen.
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        button = (Button) findViewById(R.id.btn_login);
        kayitol = (Button) findViewById(R.id.kayitol);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // uygulamaya giriş yap
                girisCheck();

            }
        });
        kullanici = (EditText) findViewById(R.id.et_user_id);
        password = (EditText) findViewById(R.id.et_user_pw);

        // bir kez giriş yaptıysam tekrar her başta giriş yapmasın direk yönlendirsin....

        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        editor = preferences.edit();

        // Only the presence of both keys is checked. The stored values are not sent to the server
        // again.
        if (preferences.contains("kullaniciadi")&&preferences.contains("sifre")) {
            //giris yapmış

            giris();
        }

        // kaydetme butonu

        kayitol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //This is where we will create our Retrofit Builder
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.backend.example/") // Provide the base url first
                        .addConverterFactory(GsonConverterFactory.create())   // Parse all the data from json by providing the Gson converter factory
                        .build();

                //Create a connection.
                // The retrofit will provide all the implementation

                Connect connect = retrofit.create(Connect.class);

                final Call<List<KullaniciBilgileri>> call = connect.getItems();

                // Cleared before the request, although the callback replaces the reference instead
                // of filling this list.
                itemList.clear();

                //We will  call the data from the webservice asynchronously.
                // A Callback will be executed via an handler tat corresponds the main thread

                call.enqueue(new Callback<List<KullaniciBilgileri>>() {
                    @Override
                    public void onResponse(Call<List<KullaniciBilgileri>> call,     //call an api data
                                           Response<List<KullaniciBilgileri>> response) {

                        // A null body covers non-2xx replies. The toast then reports the server as
                        // unreachable, and no checks run.
                        if (response.body() == null) {
                            Toast.makeText(getApplicationContext(), "Sunucuya ulaşılamadı :(", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        itemList = response.body();


                        valid =true;
                        // Linear scan over all users. The first exact, case-sensitive name match
                        // marks the name as taken and stops the loop.
                        for (int i =0 ; i < itemList.size() ; i++)
                        {
                               if ( itemList.get(i).getKullanici_adi().equals(kullanici.getText().toString()) )
                            {
                                valid =false;
                                break;
                            }
                        }
                        // The length checks come first, so a short name is reported even when it
                        // is also taken. Name and password each need at least 5 characters.
                        if ( kullanici.getText().toString().length()<5) {
                            Toast.makeText(getApplicationContext(), "Kullanıcı adınız çok kısa :(", Toast.LENGTH_SHORT).show();
                        }
                        else if ( password.getText().toString().length()<5){
                            Toast.makeText(getApplicationContext(), "Şifreniz çok kısa :(", Toast.LENGTH_SHORT).show();
                        }
                        else if (!valid)
                        {
                            Toast.makeText(getApplicationContext(), "bu kullanıcı adı zaten var  :(", Toast.LENGTH_SHORT).show();

                        }
                        else if (valid==true)
                        {
                            upload();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<KullaniciBilgileri>> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Sunucuya ulaşılamadı :(", Toast.LENGTH_SHORT).show();

                    }
                });

            }

        });


    }

    /**
     * Fetches all users and decides the login on the device. On success it saves the credentials
     * and opens the main screen through giris. Otherwise it shows a toast for an unknown name or a
     * wrong password.
     */
    public void girisCheck() {
        // giriş yapmaya çalışıyor



        //This is where we will create our Retrofit Builder
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.backend.example/") // Provide the base url first
                .addConverterFactory(GsonConverterFactory.create())   // Parse all the data from json by providing the Gson converter factory
                .build();

        //Create a connection.
        // The retrofit will provide all the implementation

        Connect connect = retrofit.create(Connect.class);

        final Call<List<KullaniciBilgileri>> call = connect.getItems();

        itemList.clear();

        //We will  call the data from the webservice asynchronously.
        // A Callback will be executed via an handler tat corresponds the main thread

        call.enqueue(new Callback<List<KullaniciBilgileri>>() {
            @Override
            public void onResponse(Call<List<KullaniciBilgileri>> call,     //call an api data
                                   Response<List<KullaniciBilgileri>> response) {

                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Sunucuya ulaşılamadı :(", Toast.LENGTH_SHORT).show();
                    return;
                }
                itemList = response.body();


                // Starts at 1, but it is only read after a match has overwritten it.
                int index =1;
                boolean kullaniciadibulundu=false;
                boolean bulunamadi =true;
                boolean sifrebulunamadi=false;

                 // The loop does not break, so with duplicate names index ends at the last match.
                 // Example: users [a, b, a] and input "a" leave index at 2.
                 for (int i =0; i<itemList.size(); i++)
                 {
                     if ( itemList.get(i).getKullanici_adi().equals(kullanici.getText().toString()) ) {
                         // user name var
                         index =i;

                         kullaniciadibulundu = true;
                         bulunamadi = false;
                     }
                 }

                // After the scan, exactly one of bulunamadi and kullaniciadibulundu is true.
                if (bulunamadi) {
                    Toast.makeText(getApplicationContext(), "kullanıcı adı bulunamadı :(", Toast.LENGTH_SHORT).show();
                }

                if (kullaniciadibulundu) {
                         for (int j=0; j<itemList.size();j++) {
                             // Compares the matched user's password with the typed one. On a
                             // match, the credentials are committed before giris, so the next
                             // launch skips the form.
                             if (itemList.get(index).getKullanici_sifresi().equals(password.getText().toString())) {
                                 // giriş bilgisini kaydet

                                 editor.putString("kullaniciadi", kullanici.getText().toString());
                                 editor.putString("sifre", password.getText().toString());
                                 editor.commit();

                                 giris();  // uygulamaya yönlendir
                                 break;
                             }
                             else {
                                 // kullanıcı sifresi yanlış
                                 sifrebulunamadi = true;


                             }
                         }

                         // Set only when the password did not match, so this toast never follows a
                         // login on the first pass.
                         if (sifrebulunamadi)
                         { Toast.makeText(getApplicationContext(), "sifre yanlış :(", Toast.LENGTH_SHORT).show();
                         }
                }

            }

            @Override
            public void onFailure(Call<List<KullaniciBilgileri>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Sunucuya ulaşılamadı :(", Toast.LENGTH_SHORT).show();

            }
        });


    }
    /**
     * Starts MainActivity without finishing this activity, so the login screen stays below it in
     * the back stack.
     */
    public void giris() {

        Intent intent = new Intent(Login.this, MainActivity.class);
        startActivity(intent);
    }
    /**
     * Posts the new name and password, read from the fields again here after the sign-up checks
     * have passed.
     */
    public void upload() {
        // Fetching the item information from the user interface
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://backend.example")
                 .addConverterFactory(GsonConverterFactory.create())
                .build();
        Connect connect = retrofit.create(Connect.class);

        // The constructor already receives both values, and the setters below write the same
        // strings again.
        final KullaniciBilgileri uye = new KullaniciBilgileri(kullanici.getText().toString(),password.getText().toString());

        uye.setKullanici_adi(kullanici.getText().toString());
        uye.setKullanici_sifresi(password.getText().toString());

        Call<KullaniciBilgileri> calls = connect.Insert(uye.getKullanici_adi(),
                uye.getKullanici_sifresi() );

        calls.enqueue(new Callback<KullaniciBilgileri>() {
            @Override
            public void onResponse(Call<KullaniciBilgileri> call, Response<KullaniciBilgileri> response) {
                // isSuccessful means a 2xx status. Only then are the credentials saved, so the
                // next launch of this screen goes straight to MainActivity.
                if (response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "kaydın oluşturuldu  :)", Toast.LENGTH_SHORT).show();
                    editor.putString("kullaniciadi", uye.getKullanici_adi());
                    editor.putString("sifre", uye.getKullanici_sifresi());
                    editor.commit();
                } else {
                    Toast.makeText(getApplicationContext(), "kaydın oluşturulamadı  :(", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<KullaniciBilgileri> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "kaydın oluşturulamadı  :(", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Fetches the user list and stores whatever body arrives, null included. The failure callback
     * does nothing.
     */
    private void veriCek() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.backend.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //Create a connection.
        // The retrofit will provide all the implementation

        Connect connect = retrofit.create(Connect.class);

        final Call<List<KullaniciBilgileri>> call = connect.getItems();

        itemList.clear();

        //We will  call the data from the webservice asynchronously.
        // A Callback will be executed via an handler tat corresponds the main thread

        call.enqueue(new Callback<List<KullaniciBilgileri>>() {
            @Override
            public void onResponse(Call<List<KullaniciBilgileri>> call,     //call an api data
                                   Response<List<KullaniciBilgileri>> response) {
                itemList = response.body();

            }

            @Override
            public void onFailure(Call<List<KullaniciBilgileri>> call, Throwable t) {


            }
        });
    }
}
