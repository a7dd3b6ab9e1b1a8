/*
 * Backs a list view of songs in which each row shows one AudioModel's title in the songs_adapter
 * layout. Rows are recycled through a holder kept in the view's tag, so the title TextView is
 * looked up only once per inflated row.
 */
package com.valviria.diwalivideo.maker.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valviria.diwalivideo.maker.R;
import com.valviria.diwalivideo.maker.Utilities.AudioModel;

import java.util.ArrayList;

public class SongsList_Adapter extends BaseAdapter {


	private Context context;
	ArrayList<AudioModel> audioModels;
	Bitmap crop_bit;

	public SongsList_Adapter(Context context, ArrayList<AudioModel> audioModels_array) {

		this.context = context;
		// Stores the caller's list itself, so later changes to it appear after the adapter is told
		// the data changed.
		audioModels = audioModels_array;

	}

	public int getCount() {

		return audioModels.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		RecordHolder holder = null;
		View row = convertView;
		if (row == null) {

			// Casting the context to Activity means this adapter must be built with an Activity
			// context, or the first row throws ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.songs_adapter, parent, false);

			holder = new RecordHolder();

			holder.txt_audio_name = row.findViewById(R.id.txt_songs_title);

			row.setTag(holder);

		} else {

			holder = (RecordHolder) row.getTag();

		}

		holder.txt_audio_name.setText(audioModels.get(position).getAudio_title());


		return row;
	}

	static class RecordHolder {

		TextView txt_audio_name;

	}
}
