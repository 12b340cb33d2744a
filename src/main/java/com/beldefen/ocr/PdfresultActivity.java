/*
 * Activity that only inflates the activity_pdfresult layout in onCreate and holds no state or
 * behaviour.
 */
package com.beldefen.ocr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PdfresultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfresult);
    }
}
