/*
 * Shows an array of File entries in a RecyclerView, one row per entry, with its name and an icon.
 * setFiles replaces the whole array and triggers a full refresh, and an unset or null array yields
 * zero rows. A row click goes to a ViewClickHandler built with this adapter and that row's File,
 * and the listener supplied at construction is kept in a field for that path.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.ViewClickHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meltavia.tivi.R;

import java.io.File;

public final class FileListAdapter extends RecyclerView.Adapter
{
    public File[] files;

    public final OnFileClickListener listener;
    public final Context context;

    public FileListAdapter(final Context context, final OnFileClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFiles(final File[] files) {
        // The caller's array is stored by reference, so later changes to its elements appear only
        // as rows are rebound or after another setFiles call.
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        // position stays below files.length because getItemCount reports exactly that length.
        File file = files[position];

        fileViewHolder.nameView.setText(file.getName());

        // Directories get a fixed folder icon. Files are loaded by Glide from their absolute path,
        // with the generic file drawable as the error image.
        if(file.isDirectory()) {
            fileViewHolder.iconView.setImageResource(R.drawable.ic_baseline_folder_24);
        } else {
            RequestBuilder<Drawable> builder = (RequestBuilder<Drawable>) Glide
                    .with(context)
                    .load(file.getAbsolutePath())
                    .error(R.drawable.ic_baseline_insert_drive_file_24);

            builder.into(fileViewHolder.iconView);
        }

        // The listener is replaced on every bind so that a recycled holder reports the file it
        // currently shows.
        fileViewHolder.itemView.setOnClickListener(new ViewClickHandler(this, file));
    }

    @Override public int getItemCount()
    {
        // For example, null gives 0 rows and an array of 5 files gives 5.
        return (files != null) ? files.length : 0;
    }

    /**
     * Being static, the holder keeps no reference to the adapter; the two views are looked up
     * once, when the holder is created.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iconView;
        public TextView nameView;

        public FileViewHolder(final View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.file_name_text_view);
            iconView = itemView.findViewById(R.id.icon_view);
        }
    }


    public interface OnFileClickListener {
        void onFileClick(File f);
    }
}
