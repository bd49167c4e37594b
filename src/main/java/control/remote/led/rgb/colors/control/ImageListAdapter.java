/*
 * Adapts a list of string maps to list_item rows. Each row shows the map's "name" value as text
 * and has Picasso load the URL stored under the "image" key. getView() reuses a recycled row when
 * the list passes one in, and inflates a new layout only when it does not.
 */
package control.remote.led.rgb.colors.control;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageListAdapter extends BaseAdapter {

    final int placeholderResId = R.drawable.no_image;
    private Activity activity;
    Context context;

    private ArrayList<HashMap<String, String>> items;
    /**
     * Static, so every adapter instance shares it, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;

    public ImageListAdapter(Activity activity, ArrayList<HashMap<String, String>> data, Context context) {
        this.activity = activity;
        items = data;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The row index serves as the id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row already holds the list_item views, so only a missing convertView needs
        // inflating. The null parent means the layout's root is inflated without layout parameters
        // from the list.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_item, null);
        }

        TextView title = (TextView) vi.findViewById(R.id.name);
        ImageView image = (ImageView) vi.findViewById(R.id.img);

        HashMap<String, String> item = items.get(position);
        // Setting all values in listview
        title.setText(item.get("name"));
        // Picasso loads asynchronously, so the row is returned before the picture arrives.
        Picasso.with(context)
                .load(item.get("image"))
                .into(image);

        return vi;
    }
}
