/*
 * Edits a patient's list of addresses in a load-more list, with a save row added after the
 * addresses while isAddOrUpdate is set. Each address row writes typed text straight into its
 * AddressBean, so getItems() returns the edited values. Deleting and saving are handed to an
 * AddressListener, except that a row with an empty address is dropped locally. Editing mode is
 * entered through addNew(), setAddOrUpdate() or a tap on an address field.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.AddressBean;
import com.jalnotor.doctor.widget.ScrollListViewItem;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatientAddressAdapter extends LoadMoreAdapter {
    private List<AddressBean> items = new ArrayList<>();
    /**
     * When true, getCount() reports one extra position for the save row.
     */
    private boolean isAddOrUpdate;
    private AddressListener addressListener;

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v ;
        if(viewType == 2){
            View bottom = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_address_bottom, parent, false);
            v = new BottomHolder(bottom);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_address, parent, false);
            v = new Holder(view);
        }
        return v;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Only address rows (type 1) are bound, because the save row carries no data.
        int type = getItemViewType(position);
        if(type == 1){
            ((Holder)holder).bind(position);
        }
    }

    @Override
    public int getCount() {
        // For example, three addresses in editing mode give a count of four, with the save row at
        // position 3.
        return isAddOrUpdate ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemType(int position) {
        // the last position is the save button while adding or editing
        if(!isAddOrUpdate || position != getCount() - 1){
            return 1;
        }
        return 2;
    }

    /**
     * 主要区域命名为: 地址1
     * @param position 主要区域从0开始;
     * @return 字符串
     */
    public String getHint(int position){
        // Position 0 gives "地址1(主要)：" and position 2 gives "地址3：".
        return position == 0 ? "地址1(主要)：" : "地址" + (position + 1) + "：";
    }

    public List<AddressBean> getItems() {
        return items;
    }

    public void addItem(AddressBean addressBean){
        items.add(addressBean);
    }

    public void addItems(List<AddressBean> addressBeanList){
        this.items.addAll(addressBeanList);
    }

    /**
     * The position indexes items directly; it matches the adapter position because the save row
     * always comes after all the addresses.
     */
    public void setItemsId(int position ,String id){
        items.get(position).id = id;
    }

    public void clear(){
        items.clear();
    }

    public void setAddressListener(AddressListener addressListener) {
        this.addressListener = addressListener;
    }

    public void remove(String addressId) {
        // Walks backwards so that removing an entry does not shift the next one past the loop.
        // Every entry with that id is removed, and entries with no id are skipped.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).id != null && items.get(i).id.equals(addressId))
                items.remove(i);
        }
    }

    public void addNew() {
        // A blank entry is added at the top unless the first entry already has no id, so repeated
        // calls keep a single unsaved blank. With [A(id "5")] one blank is inserted, and a second
        // call inserts nothing. No notify method is called here.
        if(items.size() == 0 ||!TextUtils.isEmpty(items.get(0).id)){
            AddressBean addressBean = new AddressBean();
            items.add(0,addressBean);
        }
        isAddOrUpdate = true;
    }

    public void setAddOrUpdate(boolean addOrUpdate) {
        // Calls no notify method itself, so the save row is not added or removed from the view by
        // this call.
        isAddOrUpdate = addOrUpdate;
    }

    /**
     * item
     */
    class Holder extends RecyclerView.ViewHolder{
        private TextView hintTv;
        private EditText addressTv;
        private ScrollListViewItem scrollListViewItem;
        /**
         * The bean of the row that is currently bound; the text watcher and the delete handler
         * both act on it.
         */
        AddressBean addressBean;
        Holder(View view) {
            super(view);
            hintTv = view.findViewById(R.id.patient_address_hint);
            addressTv = view.findViewById(R.id.patient_address_address);
            scrollListViewItem = view.findViewById(R.id.scrollListViewItem);

            addressTv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit, including the setText in bind(), which writes the bound
                    // text back into the same bean.
                    addressBean.address = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            view.findViewById(R.id.weather_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollListViewItem.toLeft();
                    // An entry with an empty address is removed from the list here without the
                    // listener. Any other entry is only passed to the listener, which decides what
                    // to remove.
                    if(TextUtils.isEmpty(addressBean.address)) {
                        items.remove(addressBean);
                        notifyDataSetChanged();
                    }else if(addressListener != null){
                        addressListener.delete(addressBean);
                    }
                }
            });

            addressTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isAddOrUpdate){
                        isAddOrUpdate = true;
                        // Entering editing mode from a tap adds the save row at index
                        // items.size(), just after the last address.
                        notifyItemInserted(items.size());
                    }
                }
            });
        }

        public void bind(int position) {
            hintTv.setText(getHint(position));
            // The bean is assigned before setText, so the watcher fired by setText writes into
            // this row's bean and not into the bean that was bound before.
            addressBean = items.get(position);
            addressTv.setText(addressBean.address);
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder{
        BottomHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.patient_address_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(addressListener != null)
                        addressListener.save();
                }
            });
        }
    }

    public interface AddressListener{
        void delete(AddressBean bean);
        void save();
    }
}
