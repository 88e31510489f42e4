/*
 * Feeds a RecyclerView from a list of tile rows, building each row as a plain TextView in code
 * rather than from a layout. There is one view type; onCreateViewHolder fixes size and colour once
 * per view and onBindViewHolder only swaps the text, so recycled views keep their styling.
 */
package crc.oneapp.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import crc.oneapp.models.eventTile.TileRow;

import java.util.ArrayList;

/*
EventTileAdapter shows an event's tiles, one "title: value" line each, in one text colour
 */
public class EventTileAdapter extends RecyclerView.Adapter<EventTileAdapter.TileViewHolder> {

    private final Context mContext;
    /**
     * The caller's list is kept, not copied; changes to it show only after the adapter is
     * notified.
     */
    private final ArrayList<TileRow> mTileRows;
    private final int mTextColor;

    public EventTileAdapter(Context context, ArrayList<TileRow> tileRows, int textColor) {
        mContext = context;
        mTileRows = tileRows;
        mTextColor = textColor;
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(mTextColor);
        return new TileViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, int position) {
        TileRow tileRow = mTileRows.get(position);
        // A row titled "Lanes" with value "2" shows as "Lanes: 2"; a null value shows as "null".
        holder.mTextView.setText(tileRow.getTitle() + ": " + tileRow.getValue());
    }

    @Override
    public int getItemCount() {
        return mTileRows.size();
    }

    static class TileViewHolder extends RecyclerView.ViewHolder {
        final TextView mTextView;

        TileViewHolder(TextView textView) {
            super(textView);
            mTextView = textView;
        }
    }
}
