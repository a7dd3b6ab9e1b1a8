/*
 * Shows ads from a list of Localad objects in a RecyclerView. Each row has a name and an image
 * that Picasso loads, and tapping the image opens the ad's URL. There is one view type, so
 * getItemViewType returns TYPE_ITEM for every position and onCreateViewHolder accepts only that.
 * addAllItem appends to the same list the adapter was built with and redraws all rows.
 */
package com.valviria.diwalivideo.maker.NewLocalAd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valviria.diwalivideo.maker.R;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.List;

public class LocalAdsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    private static final int TYPE_ITEM = 1;
    private List<Localad> dataSet;
    Context context;

    public LocalAdsDetailAdapter(List<Localad> data, Context ctx) {
        dataSet = data;
        context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_localads_detail, parent, false);
                viewHolder = new VHItem(view);
                break;
            default:
                // Reached only if a view type other than TYPE_ITEM is asked for, which
                // getItemViewType here never returns.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final Localad dataItem = getItem(position);


            ((VHItem) holder).txt_name.setText(dataItem.getAdName());
            // The stored image address is URL-decoded before loading, and icon128 is shown while
            // Picasso fetches it.
            Picasso.with(context).load(URLDecoder.decode(dataItem.getAdImage())).placeholder(R.drawable.icon128).into(((VHItem) holder).img_ads);
            ((VHItem) holder).img_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets startActivity work when the context is not an Activity, such
                    // as an application context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse(dataItem.getAdUrl()));
                    // If no installed app handles the parsed URI, startActivity throws
                    // ActivityNotFoundException.
                    context.startActivity(i);
                }
            });


        }
    }



    private boolean isPositionFooter(int position) {
        return position == dataSet.size();
    }

    public void addAllItem(List<Localad> addItem){
        dataSet.addAll(addItem);
        // notifyDataSetChanged rebinds every row, not only the appended range.
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        Log.e("ItemCountSize", dataSet.size() + "..");
        return dataSet.size();
    }




    class VHItem extends RecyclerView.ViewHolder {
        ImageView img_ads;
        TextView txt_name;

        public VHItem(View itemView) {
            super(itemView);

            img_ads = itemView.findViewById(R.id.img_ads);
            txt_name = itemView.findViewById(R.id.txt_ads);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private Localad getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return dataSet.get(position);
    }
}
