// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): SimpleBaseAdapter, a
// BaseAdapter whose rows are BaseHolder subclasses (layout from @Layout, views from @ViewById).
package morexcess.chengnuovax.easyanontion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;

/**
 * 直接使用调用方传入的 List（调用方 clear/addAll 后 notifyDataSetChanged 即可刷新）。
 */
public class SimpleBaseAdapter<T> extends BaseAdapter {

    private final List<T> list;
    private final Class<? extends BaseHolder> holderClass;
    private final HolderBaseListener listener;

    public SimpleBaseAdapter(List<T> list, Class<? extends BaseHolder> holderClass) {
        this(list, holderClass, null);
    }

    public SimpleBaseAdapter(List<T> list, Class<? extends BaseHolder> holderClass, HolderBaseListener listener) {
        this.list = list;
        this.holderClass = holderClass;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            try {
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create holder " + holderClass.getName(), e);
            }
            Layout layout = holderClass.getAnnotation(Layout.class);
            if (layout == null) {
                throw new IllegalStateException(holderClass.getName() + " has no @Layout");
            }
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout.value(), parent, false);
            AnnotionInit.getInstance().bindViews(holder, convertView);
            holder.listener = listener;
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        holder.setData(parent.getContext(), list.get(position), new HashMap(), position, 0);
        return convertView;
    }
}
