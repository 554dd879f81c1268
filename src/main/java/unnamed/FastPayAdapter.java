/*
 * Shows purchase options in a RecyclerView, with one row type for products and one for a "more"
 * entry. A model whose productType is "more" gets a FastPayMoreHolder, and every other model gets
 * a FastPayItemHolder. Clicking a product row makes it the selected one and rebinds all rows so
 * the highlighted background moves. Clicking the "more" row opens the VIP page or the pay page,
 * depending on the mode given to the constructor. Both row types report clicks to the
 * ItemClickListener, which must be set before any click.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.entity.FastModel;

import java.util.ArrayList;
import java.util.List;

public class FastPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;

        /**
         * Starts at 0, so the first row is highlighted before any click. getSelectedPosition lets
         * the caller read the choice.
         */
        private int selectedPosition = 0;
        private ItemClickListener clickListener;
        private Context mContext;
        private List<FastModel> models;
        /**
         * 0 means the "more" row shows the privileges text and opens the VIP page. 1 means the
         * details text and the pay page. Any other value shows the details text and opens nothing.
         */
        private int mode;


        public FastPayAdapter(Context context,int mode) {
            mContext = context;
            this.mode = mode;
            mInflater = LayoutInflater.from(mContext);
            models = new ArrayList<>();
        }

        /**
         * Replaces the list without notifying the RecyclerView, so the caller has to trigger a
         * refresh afterwards.
         */
        public void setModels(List<FastModel> models) {
            this.models = models;
        }

        @Override
        public int getItemViewType(int position) {
            FastModel model = models.get(position);
            // "more" maps to 1, "product" to 2, and anything else to 0. productType must not be
            // null, since equals is called on it.
            return model.productType.equals("more") ? 1 : model.productType.equals("product") ? 2 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new FastPayMoreHolder(parent,mode);
            }
            // Types 0 and 2 both land here and use the same product row.
            return new FastPayItemHolder(parent) ;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int viewType = holder.getItemViewType();
            FastModel productInfo = models.get(position);
            if (viewType == 1) {
                final FastPayMoreHolder moreHolder = (FastPayMoreHolder) holder;
                if (mode == 0){
                    moreHolder.moreText.setText("更多会员特权");
                } else {
                    moreHolder.moreText.setText("更多商品详情");
                }
                moreHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is called before navigation, with the holder's current
                        // adapter position.
                        clickListener.onItemClick(view, moreHolder, moreHolder.getAdapterPosition());
                        if (mode == 1) {
                            PageRouter.openPayPage(mContext);
                        } else if (mode == 0){
                            PageRouter.openVipPage(mContext);
                        }
                    }
                });
            } else {
                final FastPayItemHolder itemHolder = (FastPayItemHolder) holder;
                // Each row's background follows selectedPosition, so one full rebind is enough to
                // move the highlight.
                if (position == selectedPosition) {
                    itemHolder.itemLayout.setBackgroundResource(R.drawable.bg_fastpay_selected);
                } else {
                    itemHolder.itemLayout.setBackgroundResource(R.drawable.bg_fastpay_unselect);
                }

                itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onItemClick(view, itemHolder,itemHolder.getAdapterPosition());

                        // position is the value captured at bind time. A click on the row already
                        // selected only notifies the listener. Any other row becomes selected,
                        // e.g. clicking row 2 while 0 is selected sets 2 and rebinds everything.
                        if (selectedPosition != position) {

                            if (position >= 0) {
                                selectedPosition = position;
                                FastPayAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }
                });

                // The label image is removed from layout when absent. The empty text fields below
                // stay INVISIBLE, so they keep their space and rows stay aligned.
                if (!StringUtils.isEmpty(productInfo.label)) {
                    itemHolder.payLabel.setVisibility(View.VISIBLE);

                    Glide.with(mContext).load(productInfo.label).crossFade().skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH)
                            .into(itemHolder.payLabel);
                } else {
                    itemHolder.payLabel.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(productInfo.name)) {
                    itemHolder.productName.setText(productInfo.name);
                    itemHolder.productName.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.productName.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(productInfo.price)) {
                    itemHolder.productPrice.setText(productInfo.price);
                    itemHolder.productPrice.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.productPrice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(productInfo.desc)) {
                    itemHolder.productDesc.setText(productInfo.desc);
                    itemHolder.productDesc.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.productDesc.setVisibility(View.INVISIBLE);
                }
            }


        }

        @Override
        public int getItemCount() {
            return models.size();
        }


        public int getSelectedPosition() {
            return selectedPosition;
        }

        public interface ItemClickListener {
            void onItemClick(View view, RecyclerView.ViewHolder holder,int position);
        }

        public void setItemClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

    }
