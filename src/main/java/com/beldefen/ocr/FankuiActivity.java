/*
 * Feedback screen with a text box: back closes it, and the send button shows a success toast and
 * closes it.
 */
package com.beldefen.ocr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class FankuiActivity extends Activity {
    private EditText content_edittext;
    private ImageView iv_back,iv_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        content_edittext = findViewById(R.id.content_edittextfk);
        iv_back=findViewById(R.id.iv_backfk);
        iv_save=findViewById(R.id.iv_savefk);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Closes right after the toast; the entered text is not read here.
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(FankuiActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

}
