package com.dorlanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            fragmentGoster(new BlankFragment());  // ilk ekran: tüm ürünler
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tum_urunler:
                fragmentGoster(new BlankFragment());
                return true;
            case R.id.urunlerim:
                fragmentGoster(new Urunlerim());
                return true;
            case R.id.mesajlarim:
                fragmentGoster(new MesajlarimFragment());
                return true;
            case R.id.sat:
                startActivity(new Intent(this, SatisEkrani.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void fragmentGoster(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
