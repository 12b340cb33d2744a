package com.beldefen.ocr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Opened from the PDF list with the file's path as "ext1" and its title as "titlle". Shows the
 * title; its button opens PdfresultActivity.
 */
public class PdfwordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfword);
        ((TextView) findViewById(R.id.tv_titlepw)).setText(getIntent().getStringExtra("titlle"));

        findViewById(R.id.iv_backpw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_pdfword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PdfwordActivity.this, PdfresultActivity.class));
            }
        });
    }
}
