package com.fenterel.nen.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterel.nen.NenResources;

/**
 * A titled single-choice list, with tips above it if the builder has them. Choosing an item
 * hands the dialog and the item's index to the builder's listener, which dismisses the dialog.
 */
public class ChoiceDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    /**
     * The builder is read when the content view is made and on each click, so later changes to it
     * still take effect then.
     */
    private final Builder builder;

    ChoiceDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(NenResources.Layout.sds_list_dialog, null);
        showText((TextView) view.findViewById(NenResources.Id.title), builder.title);
        showText((TextView) view.findViewById(NenResources.Id.tips), builder.tips);
        ListView list = (ListView) view.findViewById(NenResources.Id.list);
        list.setAdapter(new ArrayAdapter<CharSequence>(getContext(),
                android.R.layout.simple_list_item_single_choice, builder.items));
        // The default of -1 leaves no item checked.
        if (builder.checkedItem >= 0) {
            list.setItemChecked(builder.checkedItem, true);
        }
        list.setOnItemClickListener(this);
        return view;
    }

    /**
     * Resource id 0 means unset, as the builder's int fields start at 0; the view is then hidden.
     */
    private static void showText(TextView view, int resId) {
        if (resId != 0) {
            view.setText(resId);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * All three listeners get the same index, in this order, with isChecked always true; nothing
     * here dismisses the dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (builder.onItemCheckedListener != null) {
            builder.onItemCheckedListener.onItemChecked(this, position, true);
        }
        if (builder.itemClickListener != null) {
            builder.itemClickListener.onItemClick(this, position, true);
        }
        if (builder.onClickListener != null) {
            builder.onClickListener.onClick(this, position);
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(DialogInterface dialog, int which, boolean isChecked);
    }

    public interface ItemClickListener {
        void onItemClick(DialogInterface dialog, int index, boolean isChecked);
    }

    public static class Builder {
        final Context context;
        int title;
        int tips;
        /**
         * Empty by default, giving an empty list when setItems is never called.
         */
        CharSequence[] items = new CharSequence[0];
        int checkedItem = -1;
        OnItemCheckedListener onItemCheckedListener;
        ItemClickListener itemClickListener;
        DialogInterface.OnClickListener onClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setTips(int tips) {
            this.tips = tips;
            return this;
        }

        /**
         * Message and tips share one field; setting either replaces the other.
         */
        public Builder setMessage(int message) {
            return setTips(message);
        }

        /**
         * Keeps checkedItem and the click listener as they were.
         */
        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.onClickListener = listener;
            return this;
        }

        /**
         * Same as the three-argument setItems.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            return setItems(items, checkedItem, listener);
        }

        public Builder setOnItemCheckedListener(OnItemCheckedListener listener) {
            this.onItemCheckedListener = listener;
            return this;
        }

        public Builder setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * Same as setItemClickListener.
         */
        public Builder setOnItemClickListener(ItemClickListener listener) {
            return setItemClickListener(listener);
        }

        public ChoiceDialog build() {
            return new ChoiceDialog(this);
        }

        /**
         * Same as build; the dialog is not shown.
         */
        public ChoiceDialog create() {
            return build();
        }
    }
}
