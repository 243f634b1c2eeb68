/*
 * Shows the stickers in StickerCatalog.SVG_RESOURCES in a full-screen grid and returns the tapped
 * one to the caller. The resource id goes back with RESULT_OK under the "svg" extra that
 * SvgStickerActivity reads. When an ad is loaded, it is shown on creation, on back and after a
 * pick.
 */
package com.km.bikeframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dexati.adclient.AdHelper;
import com.km.bikeframes.adapter.StickerAdapter;
import com.km.bikeframes.common.StickerCatalog;

public class SvgStickerSelectionsActivity extends Activity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_svg_selections);
        GridView gv = findViewById(R.id.gridView);

        gv.setAdapter(new StickerAdapter(this, StickerCatalog.SVG_RESOURCES));
        gv.setOnItemClickListener(this);

        if (AdHelper.isAdLoaded(getApplication())){
            AdHelper.showAd();
        }
    }

    @Override
    public void onBackPressed() {
        if (AdHelper.isAdLoaded(getApplication())){
            AdHelper.showAd();
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter was built from SVG_RESOURCES, so position i is used directly as an index
        // into that array.
        Intent result = new Intent();
        result.putExtra("svg", StickerCatalog.SVG_RESOURCES[i]);
        setResult(RESULT_OK, result);
        if (AdHelper.isAdLoaded(getApplication())){
            AdHelper.showAd();
        }
        finish();
    }
}
