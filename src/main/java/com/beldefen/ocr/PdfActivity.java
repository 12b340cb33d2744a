/*
 * Lists the device's PDF files and opens one when tapped. onCreate binds the views and starts a
 * worker thread that runs getAllPdf, which queries the MediaStore Files table for rows whose MIME
 * type matches the pdf extension and appends one TableFileInfo per row to tableFileInfoList. The
 * worker then posts UPDATE_PDF to handler. On the main thread, handler hides the spinner and shows
 * either the RecyclerView backed by TableFilePdfAdapter or the empty-state image. The list is
 * written only by the worker and read only after that message arrives.
 */
package com.beldefen.ocr;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.beldefen.ocr.hepler.GetPdfFiles;
import com.beldefen.ocr.hepler.TableFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfActivity extends AppCompatActivity {

    /**
     * The worker thread sends this what code once tableFileInfoList is filled.
     */
    public static final int UPDATE_PDF = 1;

    private ImageView iv_backpdf;
    private ImageView iv_bpdf;
    private SpinKitView spinKitView;
    public RecyclerView recyclerView;
    public TableFilePdfAdapter adapter;
    /**
     * The adapter built in handleMessage is given this same list instance, so rows and positions
     * in the adapter are the rows gathered here.
     */
    public List<TableFileInfo> tableFileInfoList = new ArrayList<>();

    /**
     * The field initializer runs when the activity is constructed on the main thread, so this
     * no-argument Handler delivers messages there, where views may be changed.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case UPDATE_PDF:
                    spinKitView.setVisibility(View.GONE);
                    // An empty list covers both "no PDFs found" and a query that threw before
                    // adding any row; in either case the placeholder image is shown instead of the
                    // list.
                    if(tableFileInfoList.size()>0){
                        // The RecyclerView is looked up and given a layout manager and adapter
                        // only on this path, so it stays unconfigured when there are no rows.
                        recyclerView = findViewById(R.id.recycler_viewpdf);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(PdfActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new TableFilePdfAdapter(tableFileInfoList);
                        recyclerView.setAdapter(adapter);
                    }else {
                        iv_bpdf.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        iv_backpdf = findViewById(R.id.iv_backpdf);
        iv_bpdf = findViewById(R.id.iv_bpdf);
        spinKitView = findViewById(R.id.spin_kitpdf);

        iv_backpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //得到所有的pdf文件放到列表中
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The message is sent once the list is complete. If the query throws, it is sent
                    // from the catch, so the spinner still gives way to the list or the empty state.
                    getAllPdf();
                    Message message = new Message();
                    message.what = UPDATE_PDF;
                    handler.sendMessage(message);
                }catch (Exception e)
                {
                    Log.e("pdferro",e.toString());
                    handler.sendEmptyMessage(UPDATE_PDF);
                }

            }
        }).start();
    }

    //查询所有的pdf文件
    private void getAllPdf(){
        ContentResolver resolver = getContentResolver();
        // 主动查询存储设备
        Uri  uri = MediaStore.Files.getContentUri("external");

        // 条件
        String selection =  MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        // 查询
        Cursor cursor = resolver.query(uri, null, selection, null, null);

        //通过后缀名来查询 文件
        String searchListStr = "pdf";
        selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        String[] newSelectionArgs = new String[1];
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(searchListStr);
        newSelectionArgs[0] = mimeType;
        cursor.close();
        cursor = resolver.query(uri, null, selection, newSelectionArgs, null);
        try {
            while (cursor.moveToNext()){
                // getColumnIndexOrThrow throws IllegalArgumentException if DATA is absent, which
                // leaves the loop and reaches the worker's catch after the finally closes the
                // cursor.
                int indfilename = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                String filePath = cursor.getString(indfilename);
                String fileName =  cursor.getString(indfilename);
                //名称和路径都取自同一列
                TableFileInfo tableFileInfo = new TableFileInfo(fileName,"zoom",filePath);
                tableFileInfoList.add(tableFileInfo);
            }
        } finally {
            cursor.close();
        }


    }


    /**
     * 初始化pdf表格
     */
    private void initTableFile(){
        // Alternative loader: files gathered under /sdcard by GetPdfFiles.getAllFiles become rows
        // titled with the bare file name and carrying the full path, unlike getAllPdf, which uses
        // the stored path for both.
        File folder = new File("/sdcard");
        ArrayList<File> files = new ArrayList<>();
        GetPdfFiles getPdfFiles = new GetPdfFiles();
        getPdfFiles.getAllFiles(folder,files);
        for (File file : files)
        {
            TableFileInfo tableFileInfo = new TableFileInfo(file.getName(),"zoom",file.getPath());
            tableFileInfoList.add(tableFileInfo);
        }
    }
}
