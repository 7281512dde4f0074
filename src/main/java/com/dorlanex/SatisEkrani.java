package com.dorlanex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.squareup.picasso.Picasso;

import butterknife.ButterKnife;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SatisEkrani extends AppCompatActivity {

    ImageView foto1, foto2, foto3, foto4;
    private EditText isim, aciklama, fiyat;
    private final Uri[] secilenler = new Uri[4];  // foto1..foto4 için seçilen resimler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satis_ekrani);
        ButterKnife.bind(this);

        isim = (EditText) findViewById(R.id.isim);
        aciklama = (EditText) findViewById(R.id.aciklama);
        fiyat = (EditText) findViewById(R.id.fiyat);
    }

    void foto1_tiklandi() {
        resimSec(1);
    }

    void foto2_tiklandi() {
        resimSec(2);
    }

    void foto3_tiklandi() {
        resimSec(3);
    }

    void foto4_tiklandi() {
        resimSec(4);
    }

    private void resimSec(int hangisi) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, hangisi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            secilenler[requestCode - 1] = data.getData();
            ImageView[] fotolar = {foto1, foto2, foto3, foto4};
            Picasso.with(this).load(data.getData()).into(fotolar[requestCode - 1]);
        }
    }

    void fotuyukle_Handle() {
        List<Uri> resimler = new ArrayList<>();
        for (Uri uri : secilenler) {
            if (uri != null) {
                resimler.add(uri);
            }
        }
        if (resimler.isEmpty() || isim.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "En az bir fotoğraf seç ve ürün adını yaz", Toast.LENGTH_SHORT).show();
            return;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.bisiklet-api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Connect connect = retrofit.create(Connect.class);

        List<String> adlar = new ArrayList<>();
        for (Uri uri : resimler) {
            String ad = UUID.randomUUID() + ".jpg";  // her fotoğrafa yeni, tek bir dosya adı
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
                connect.resimYukle(ad, RequestBody.create(MediaType.parse("image/*"), bytes))
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Fotoğraf okunamadı", Toast.LENGTH_SHORT).show();
                return;
            }
            adlar.add(ad);
        }

        String kullaniciAdi = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("kullaniciadi", "Kayıt Yok");
        new UploadResim(aciklama.getText().toString(), fiyat.getText().toString(), isim.getText().toString(),
                TextUtils.join(";", adlar), kullaniciAdi).resimleriUploadYap(new Callback<Foto>() {
            @Override
            public void onResponse(Call<Foto> call, Response<Foto> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "Ürünün satışa çıktı", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(SatisEkrani.this, MainActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "Ürün satışa çıkarılamadı", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Foto> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Ürün satışa çıkarılamadı", Toast.LENGTH_LONG).show();
            }
        });
    }
}
