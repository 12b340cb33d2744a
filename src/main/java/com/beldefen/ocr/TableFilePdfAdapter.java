/*
 * RecyclerView adapter for the PDF list built by PdfActivity. It has the same holder and list
 * handling as TableFileAdapter, but every row shows the bundled pdf drawable, whatever the row's
 * zoom field holds. Tapping a row opens PdfwordActivity with that row's ext1 and title. The
 * caller's list is kept by reference, so item count and binding follow that list directly.
 */
package com.beldefen.ocr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldefen.ocr.hepler.TableFileInfo;

import java.util.List;

//pdf列表adapter
public class TableFilePdfAdapter extends RecyclerView.Adapter<TableFilePdfAdapter.ViewHolder> {
    private List<TableFileInfo> mTableFile;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView zoomImg;
        TextView title;
        TextView ext1;

        public ViewHolder(View view) {
            super(view);
            zoomImg = view.findViewById(R.id.iv_zoomimg);
            title = view.findViewById(R.id.tv_title);
            ext1 = view.findViewById(R.id.tv_ext1);
        }
    }

    public TableFilePdfAdapter(List<TableFileInfo> tablefileList) {
        mTableFile = tablefileList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyclerview, parent, false);
        final TableFilePdfAdapter.ViewHolder holder = new TableFilePdfAdapter.ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at creation, so recycled holders
                // open the row they currently show.
                int position = holder.getAdapterPosition();
                TableFileInfo tableFileInfo = mTableFile.get(position);
                Intent intent = new Intent(view.getContext(), PdfwordActivity.class);
                intent.putExtra("ext1",tableFileInfo.getExt1());
                // The title travels under the key "titlle" exactly as spelled; the receiving
                // activity must read that same key to get it.
                intent.putExtra("titlle",tableFileInfo.getTitle());
                view.getContext().startActivity(intent);

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TableFilePdfAdapter.ViewHolder holder, int position) {
        TableFileInfo tableFileInfo = mTableFile.get(position);
        //设置表格中的图片
        Bitmap bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.pdf);
        holder.zoomImg.setImageBitmap(bitmap);
        holder.title.setText(tableFileInfo.getTitle());
    }

    @Override
    public int getItemCount() {
        return mTableFile.size();
    }
    /**
     * Same dialog helper as in TableFileAdapter: a confirm button always, plus a 取消 button when
     * type is 2. The positive and neutral buttons both just dismiss.
     */
    private void showNormalMoreButtonDialog(Context context, String content, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(content);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialogInterface.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        dialogInterface.dismiss();
                        break;
                }
            }
        };
        builder.setPositiveButton("确定", listener);
        if (type == 2) {
            builder.setNegativeButton("取消", listener);
        }
        builder.create().show();
    }
}
