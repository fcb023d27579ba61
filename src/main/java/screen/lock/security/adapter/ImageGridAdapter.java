/*
 * RecyclerView adapter showing one thumbnail per ImageBean, loaded by Picasso. A tap replaces the
 * content of R.id.MainContainer with a new MainFragment whose arguments hold the tapped position
 * as text. The click handler casts the Context to FragmentActivity, so the adapter must be built
 * with one.
 */
package screen.lock.security.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import screen.lock.security.R;
import screen.lock.security.bean.ImageBean;
import screen.lock.security.fragmens.Main.MainFragment;

/**
 * The setup grid of backgrounds. A tap opens a new MainFragment on that image's page.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    /**
     * The list is held as passed in; later changes to it show only after the adapter is notified.
     */
    ArrayList<ImageBean> arrayList;
    Context mContext;

    public ImageGridAdapter(Context context, ArrayList<ImageBean> data) {
        this.mContext = context;
        arrayList = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sub_adapter_layout, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Loads by drawable resource id, the int that ImageBean holds.
        Picasso.with(mContext).load(arrayList.get(position).getImages()).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace() without addToBackStack removes the grid, and Back does not undo this
                // transaction.
                MainFragment mainFragment = new MainFragment();
                Bundle bundle = new Bundle();
                // Stored as a string, for example "3", under the key "position"; the receiving
                // side must parse it back to a number.
                bundle.putString("position", "" + position);
                mainFragment.setArguments(bundle);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.MainContainer, mainFragment).commit();
            }
        });
    }
}
