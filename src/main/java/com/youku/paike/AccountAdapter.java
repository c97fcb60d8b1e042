/*
 * Binds a list of PostInfo entries to rows built from the more_account_item layout, reusing row
 * views through an ItemViewHolder kept in each view's tag. Each row shows the image_select marker
 * when the entry's hidden flag is set and shows its title. It also shows either the arrow icon or
 * the delete button, depending on locked. Every bind gives the delete button a new
 * AccountDeleteListener holding this adapter and the row position. setItems only swaps the list
 * reference and does not notify the list view itself.
 */
package com.youku.paike;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.model.PostInfo;
import com.youku.paike.x86.R;

import java.util.List;

/**
 * 账号列表适配器
 */
final public class AccountAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Raw list: getView casts each element to PostInfo, so any other element type throws
     * ClassCastException when its row is bound.
     */
    private List     items;
    Handler handler;

    public AccountAdapter(Context context, List items,Handler handler) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.handler =handler;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows, so an adapter built or reset with null shows an empty
        // list instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the boxed index, not the PostInfo, so callers of getItem get the position back.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
            final ViewGroup parent) {

        ItemViewHolder holder;

        // Only a freshly inflated row runs findViewById; a recycled row takes its holder from the
        // tag, so the lookups happen once per row view.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.more_account_item, null);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.image_select);
            holder.titleView = (TextView) convertView.findViewById(R.id.tx_username);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_arrow);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_delete);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final PostInfo post = (PostInfo)items.get(position);
        holder.thumbnailView.setVisibility(post.hidden ? View.VISIBLE : View.INVISIBLE);
        // Both a null and an empty title become "", and the text is set on every bind because a
        // recycled row still shows its previous entry's title.
        holder.titleView.setText(TextUtils.isEmpty(post.getTitle()) ? "" : post.getTitle());

        // Both views are set in each branch, since a recycled row keeps whatever visibility the
        // previous entry left.
        if(post.locked){
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.INVISIBLE);
        }
        
        // The listener is replaced on each bind so a recycled button acts on the position it now
        // shows, not the one it was first inflated for.
        holder.actionButton.setOnClickListener(new AccountDeleteListener(this,position));
        return convertView;
    }

}
