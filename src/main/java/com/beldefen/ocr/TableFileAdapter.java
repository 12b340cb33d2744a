/*
 * RecyclerView adapter that shows a list of TableFileInfo rows with the item_recyclerview layout.
 * Each bound row shows a bitmap decoded from the row's zoom image path and the row's title.
 * Tapping a row opens ContentActivity with that row's ext1 value. The adapter keeps the caller's
 * list reference rather than a copy, so getItemCount and each bind read the list as it is at that
 * moment.
 */
package com.beldefen.ocr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class TableFileAdapter extends RecyclerView.Adapter<TableFileAdapter.ViewHolder> {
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

    public TableFileAdapter(List<TableFileInfo> tablefileList) {
        mTableFile = tablefileList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyclerview, parent, false);
        // The click listener is attached once per holder. It reads getAdapterPosition at tap time,
        // so a recycled holder opens whichever row is bound to it then.
        final TableFileAdapter.ViewHolder holder = new TableFileAdapter.ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                TableFileInfo tableFileInfo = mTableFile.get(position);
                Intent intent = new Intent(view.getContext(), ContentActivity.class);
                // Only ext1 is passed, under the key "ext1"; the title and image path are not
                // sent.
                intent.putExtra("ext1",tableFileInfo.getExt1());
                view.getContext().startActivity(intent);

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TableFileAdapter.ViewHolder holder, int position) {
        TableFileInfo tableFileInfo = mTableFile.get(position);
        // BitmapFactory.decodeFile returns null when the path cannot be read or decoded, and
        // setImageBitmap(null) then leaves the row with no image.
        holder.zoomImg.setImageBitmap(BitmapFactory.decodeFile(tableFileInfo.getZoomimg()));
        holder.title.setText(tableFileInfo.getTitle());
    }

    @Override
    public int getItemCount() {
        return mTableFile.size();
    }
    /**
     * Builds an alert titled 提示 with the given text and a 确定 button. A type of 2 also adds a 取消
     * button, and any other type shows the confirm button alone. The listener dismisses the dialog
     * on the positive or neutral button.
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
