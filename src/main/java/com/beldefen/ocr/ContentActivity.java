/*
 * Shows and edits the OCR text for one recognition job, keyed by the "ext1" intent extra, and lets
 * the user copy, share or view the page images. On the first visit, initData builds the text from
 * each page's OCR JSON, merges page thumbnails into one image and inserts a table_file row. Later
 * visits read that saved row instead. zoomPath (thumbnails) and imagePath (full images) are
 * parallel per-page lists filled in initData. The save button, the menu adapter and the image
 * viewer all read these lists, so initData must run before initViews.
 */
package com.beldefen.ocr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldefen.ocr.hepler.ImageZoom;
import com.beldefen.ocr.hepler.SQLDao;
import com.beldefen.ocr.hepler.SQLiteHelper;
import com.beldefen.ocr.view.HorizontalScrollMenuView;
import com.beldefen.ocr.view.adapter.BaseMenuAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ContentActivity extends AppCompatActivity {

    private EditText content_edittext;
    private HorizontalScrollMenuView mHorizontalScrollMenuView;
    private MyMenuAdapter mMyMenuAdapter;
    private RadioGroup tabs_content;

    /**
     * Set in initData: true when no saved table_file row existed for ext1 and one was just
     * created.
     */
    private boolean isNewContent;
    private ImageView iv_back,iv_save;

    private ZoomImageView ziv;
    /**
     * Tracks whether the tab_4 image viewer is currently shown, so the next tap can hide it.
     */
    private boolean zoomimageShow=false;

    private SQLiteHelper helper;
    private SQLDao sqlDao;
    /**
     * Job key taken from the launching intent; it selects both the per-page OCR rows and the saved
     * table_file row.
     */
    private String ext1;
    /**
     * Index i holds page i+1; imagePath lines up with it, so a thumbnail and its full image share
     * the same index.
     */
    private List<String> zoomPath;
    private List<String> imagePath;
    /**
     * Only set on first visit: the single thumbnail path for one page, or a newly combined image
     * for several pages.
     */
    private String mxPath;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            return true;
        }
    };
    /**
     * Maps RadioGroup tab ids to actions; tab_1 and tab_2 do the same work as their click
     * listeners set in onCreate.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.tab_1:
                    copy();
                    break;
                case R.id.tab_2:
                    shareText(ContentActivity.this);
                    break;
                case R.id.tab_3:
                    Toast.makeText(ContentActivity.this,"点击了翻译",Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tab_4:
                    Toast.makeText(ContentActivity.this,"点击了校对",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 剪切板复制内容
     */
    private boolean copy() {
        // Returns true only when the clipboard was set without an exception; a toast reports
        // either outcome.
        boolean success = false;
        try {
            String content = content_edittext.getText().toString();
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            success=true;
            Toast.makeText(ContentActivity.this, "内容已复制", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(ContentActivity.this, "内容复制失败", Toast.LENGTH_SHORT).show();
        }
        return success;
    }
    /**
     * Sends the current edit-box text as text/plain through ACTION_SEND, wrapped in a chooser so
     * the user picks the target app.
     */
    public void shareText(Context context) {
        String content = content_edittext.getText().toString();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        //自定义选择框的标题
        context.startActivity(Intent.createChooser(shareIntent, "识别内容"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        content_edittext = findViewById(R.id.content_edittext);
        iv_back=findViewById(R.id.iv_back);
        iv_save=findViewById(R.id.iv_save);
        tabs_content=findViewById(R.id.tabs_content);
        ziv=findViewById(R.id.ziv_1);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes only the ocrcontent column of the row matching ext1; the toast does not
                // depend on the helper's result.
                updateTableFile(ext1,content_edittext.getText().toString());
                Toast.makeText(ContentActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.tab_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy();
            }
        });
        findViewById(R.id.tab_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareText(ContentActivity.this);
            }
        });
        findViewById(R.id.tab_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        findViewById(R.id.tab_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding always clears both the thumbnail strip and the viewer, whichever were
                // shown.
                if(zoomimageShow){
                    zoomimageShow=false;
                    mHorizontalScrollMenuView.setVisibility(View.GONE);
                    ziv.setVisibility(View.GONE);
                }else{
                    zoomimageShow=true;
                    // With several pages, the strip appears and the viewer shows whatever image
                    // was last set by tapping a thumbnail. With one page, page 1's full image is
                    // loaded directly.
                    if(zoomPath.size()>1){
                        mHorizontalScrollMenuView.setVisibility(View.VISIBLE);
                        ziv.setVisibility(View.VISIBLE);
                    }else{
                        ziv.setImageBitmap(BitmapFactory.decodeFile(imagePath.get(0)));
                        ziv.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        // ext1 must be read before initData, and initViews must follow it because the adapter's
        // count reads zoomPath. Any exception puts its message in the edit box instead of ending
        // the activity.
        try{
            Intent intent = getIntent();
            ext1 = intent.getStringExtra("ext1");
            initData();
            initViews();
        }catch(Exception ee){
            content_edittext.setText(ee.getMessage());
        }
    }

    private void initData() {
        String fileContent="";
        helper = new SQLiteHelper(ContentActivity.this);
        sqlDao = new SQLDao(ContentActivity.this);
        Map<String, String> fileconInfo = sqlDao.getTableFileByExt1(ext1);
        if(fileconInfo!=null){
            isNewContent=false;
            fileContent=fileconInfo.get("ocrcontent");
            // pagecount is stored as text, and pages are stored in numbered columns; for example,
            // pagecount 3 reads img1..img3 and zoom1..zoom3 in that order.
            int pagecount=Integer.parseInt(fileconInfo.get("pagecount"));
            imagePath = new ArrayList<String>();
            zoomPath = new ArrayList<String>();
            for (int i=1;i<=pagecount;i++) {
                imagePath.add(fileconInfo.get("img"+i)); zoomPath.add(fileconInfo.get("zoom"+i));
            }
        }else {
            isNewContent=true;
            // Each row is one page: filecontent holds the OCR response, ext6 the thumbnail path
            // and ext7 the full image path.
            List<Map<String, String>> dataList = sqlDao.getTableFileContent(ext1);
            int pagecount = dataList.size();
            imagePath = new ArrayList<String>();
            zoomPath = new ArrayList<String>();
            int pageno = 1;
            for (Map<String, String> map : dataList) {
                zoomPath.add(map.get("ext6"));
                imagePath.add(map.get("ext7"));
                // Page headers are added only for multi-page jobs, so a single page yields bare
                // text.
                if (pagecount > 1)
                    fileContent += "第" + pageno + "页：" + "\n";
                // A response whose first 15 characters equal the marker counts as a failed page
                // and contributes only a failure line.
                if (map.get("filecontent").substring(0, 15).equals("errorgujishiocr")) {
                    fileContent += "识别失败！\n";
                } else {
                    // Each entry of words_result adds its words value plus a newline; for example,
                    // {"words_result":[{"words":"A"},{"words":"B"}]} appends "A\nB\n".
                    JSONObject jsonObject = JSONObject.parseObject(map.get("filecontent"));
                    JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString("words_result"));
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject info = jsonArray.getJSONObject(i);
                        fileContent += info.getString("words") + "\n";
                    }
                }
                pageno++;
            }

            // Must run before saveTableFile, which stores mxPath as zoomimg.
            mxPath=mxImage();

            // Inserting the row means the next visit takes the saved-content branch and shows any
            // later edits.
            saveTableFile(ext1, fileContent);
        }
        content_edittext.setText(fileContent);
    }

    /**
     * For one page, returns the first thumbnail path unchanged. Otherwise it decodes every
     * thumbnail and has ImageZoom combine them into a new randomly named JPEG under /sdcard/ocr/.
     * At least one page is needed because of get(0).
     */
    private String mxImage(){
        String mximg=zoomPath.get(0);
        int pageNum=zoomPath.size();
        if(pageNum>1){
            mximg="/sdcard/ocr/" + UUID.randomUUID().toString() + ".jpeg";
            Bitmap[] images = new Bitmap[pageNum];
            for (int i=0;i<pageNum;i++)
                images[i]=BitmapFactory.decodeFile(zoomPath.get(i));
            ImageZoom.combineImage(ContentActivity.this,images,mximg);
        }
        return mximg;
    }

    private void saveTableFile(String ocrext1, String ocrcontent) {
        // The title is the first 15 characters; for example, 40 characters of text give a
        // 15-character title, and shorter text is used whole.
        String title = "";
        if (ocrcontent.length() > 15)
            title = ocrcontent.substring(0, 15);
        else
            title = ocrcontent;
        Date dte = new Date();
        // The creation date is stored as an eight-digit year-month-day string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String credt = dateFormat.format(dte);
        int pagecount=zoomPath.size();


        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("ext1", ocrext1);
        map1.put("ocrcontent", ocrcontent);
        map1.put("title", title);
        map1.put("pagecount", String.valueOf(pagecount));
        map1.put("zoomimg", mxPath);

        // Keys are numbered from 1 so that initData's img/zoom reads, which loop from 1 to
        // pagecount, find them.
        for (int i=0;i<pagecount;i++){
            map1.put("zoom"+(i+1), zoomPath.get(i));
            map1.put("img"+(i+1), imagePath.get(i));
        }
        map1.put("delflag", "0");
        map1.put("createtime", credt);

        helper = new SQLiteHelper(ContentActivity.this);
        helper.insert("table_file", map1);
    }
    private void updateTableFile(String ocrext1, String ocrcontent) {
        helper = new SQLiteHelper(ContentActivity.this);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("ocrcontent", ocrcontent);
        helper.updateByext1(ocrext1,"table_file", map1);
    }
    /**
     * Binds the thumbnail strip to zoomPath; the list must already be filled when
     * notifyDataSetChanged runs.
     */
    private void initViews() {
        mHorizontalScrollMenuView = findViewById(R.id.hs_menu);
        mMyMenuAdapter = new MyMenuAdapter();
        mHorizontalScrollMenuView.setAdapter(mMyMenuAdapter);
        mHorizontalScrollMenuView.notifyDataSetChanged();
    }
    /**
     * Supplies one 90-wide item per page thumbnail to the horizontal menu.
     */
    class MyMenuAdapter extends BaseMenuAdapter {
        @Override
        public int getCount() {
            return zoomPath.size();
        }

        @Override
        public int getViewWidth() {
            return 90;
        }

        @Override
        public View getView(final int position) {
            // Decodes the thumbnail for this position; tapping it shows the same page's full image
            // in the viewer without changing zoomimageShow.
            View view = LayoutInflater.from(ContentActivity.this).inflate(R.layout.menu_layout, null);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            iv_icon.setImageBitmap(BitmapFactory.decodeFile(zoomPath.get(position)));
            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ziv.setVisibility(View.VISIBLE);
                    ziv.setImageBitmap(BitmapFactory.decodeFile(imagePath.get(position)));

                }
            });
            return view;
        }

    }
}
