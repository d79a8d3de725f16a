/*
 * Gives subclasses a RecyclerView adapter in which they supply only the row layout id, a holder
 * for an inflated row and the code that fills it with one item. The item count and the binding
 * both read the public list, so code that changes list directly must call a notify method itself,
 * while setList replaces the list and notifies. Row clicks flow from AdapterItemClick to the
 * single OnItemClick listener.
 */
package tools.lin.com.toolaggregate.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a public list: subclasses give the row layout, its holder and the binding.
 */
public abstract class MyBaseRecyclerLostAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> list = new ArrayList<>();
    protected Activity activity;
    private OnItemClick onItemClick;

    public MyBaseRecyclerLostAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract int setViewId(int viewType);

    public abstract RecyclerView.ViewHolder setViewNew(View view, int viewType);

    public abstract void getViewNew(RecyclerView.ViewHolder holder, int position, T data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets its layout params, but with attach false
        // because RecyclerView adds the row itself.
        return setViewNew(LayoutInflater.from(activity).inflate(setViewId(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getViewNew(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shows a copy of the given list, then lets the subclass react.
     */
    public void setList(List<T> data) {
        // A null argument gives an empty list; the copy keeps later changes to the caller's list
        // from reaching the adapter unseen.
        list = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
        setListComplete();
    }

    protected void setListComplete() {
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void itemClick(View view, int position);
    }

    /**
     * Attached by subclasses to a row's views; reports the row's position.
     */
    public class AdapterItemClick implements View.OnClickListener {
        private int position;

        public AdapterItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Clicks before a listener is set do nothing; position is the one captured at bind
            // time.
            if (onItemClick != null) {
                onItemClick.itemClick(view, position);
            }
        }
    }
}
