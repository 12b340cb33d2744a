/*
 * Builds the launcher: a RecyclerView over tableFileInfoList plus two buttons that start
 * PdfActivity and FankuiActivity. The list object is made once and handed to TableFileAdapter in
 * onCreate. onResume empties that same object, refills it from SQLDao.getTableFile and notifies
 * the adapter, so the adapter never needs a new list.
 */
package com.beldefen.ocr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldefen.ocr.hepler.SQLDao;
import com.beldefen.ocr.hepler.TableFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The launcher screen: the saved results, newest first, and buttons to the PDF list and the
 * feedback screen. The list is reloaded in onResume, so a result saved by ContentActivity shows on
 * return.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TableFileAdapter adapter;
    /**
     * The adapter holds this exact list by reference, so it must be cleared and refilled in place
     * and never reassigned, or the screen keeps showing the old rows.
     */
    private List<TableFileInfo> tableFileInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TableFileAdapter(tableFileInfoList);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PdfActivity.class));
            }
        });
        findViewById(R.id.btn_fankui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FankuiActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops a second resume from listing every saved result twice.
        tableFileInfoList.clear();
        for (Map<String, String> map : new SQLDao(this).getTableFile()) {
            // zoomimg is the path of the result's thumbnail, and ext1 is the key that a tap passes
            // on to ContentActivity, as MainActivityTest checks.
            tableFileInfoList.add(new TableFileInfo(map.get("title"), map.get("zoomimg"), map.get("ext1")));
        }
        adapter.notifyDataSetChanged();
    }
}
