/*
 * Shows a list of apps loaded from a JSON feed, with buttons to go back to MainActivity or end the
 * process. onCreate sets up a full-screen layout, wires the buttons and the list, then starts
 * JsonLoadTask. The task shows a progress dialog and fetches and parses the feed on a worker
 * thread into appList. Back on the UI thread, it hands that list to an ImageListAdapter. Tapping a
 * row opens its link with a view intent, and back and the cancel button both restart MainActivity
 * as a new, cleared task.
 */
package control.remote.led.rgb.colors.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackScreen extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    Button cancelButton;
    Button exitButton;
    /**
     * Each row is a map with keys id, name, image and link; the worker thread fills it and the
     * adapter only receives it in onPostExecute.
     */
    ArrayList<HashMap<String, String>> appList;
    private Context appContext;
    private String logTag = "Crosspromotion";
    /**
     * Read from the AppConfig singleton when the activity object is created, before onCreate runs.
     */
    private String serverUrl = AppConfig.getInstance().listUrl;
    private ListView appListView;
    private JsonLoadTask loadTask;

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; before it
     * the buttons would be null and setOnClickListener would throw.
     */
    public void bindViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        exitButton = (Button) findViewById(R.id.btn_exit);
        cancelButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK acts only with FLAG_ACTIVITY_NEW_TASK; the same flags the
        // cancel button uses.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view is told apart by reference.
        if (v == cancelButton) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (v == exitButton) {
            // System.exit(0) ends the whole process, not only this activity.
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.backscreen);
        bindViews();
        // Created before the task starts because doInBackground adds to it.
        this.appList = new ArrayList<>();
        this.appListView = (ListView) findViewById(R.id.list);
        this.appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cast relies on the adapter returning the row maps doInBackground builds,
                // each with a "link" key.
                String url = ((HashMap<String, String>) BackScreen.this.appListView.getAdapter()
                        .getItem(position)).get("link").toString();
                // The system picks the app that handles a view intent for the link's scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                BackScreen.this.startActivity(intent);
            }
        });
        // Set before the task starts because onPostExecute passes it to the adapter.
        this.appContext = getApplication();
        // The empty String array is passed through as the params array. doInBackground ignores it.
        this.loadTask = new JsonLoadTask();
        this.loadTask.execute(new String[0]);
    }

    @Override
    protected void onDestroy() {
        // A cancelled task skips onPostExecute, which would close the dialog of this destroyed screen.
        this.loadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs the load: onPreExecute and onPostExecute on the UI thread, doInBackground on a worker
     * thread.
     */
    class JsonLoadTask extends AsyncTask<String, Void, Void> {
        InputStream inputStream = null;
        private ProgressDialog progressDialog = null;
        String response = "";

        JsonLoadTask() {
            // The dialog is built in the constructor, which runs on the UI thread from onCreate,
            // and is shown and dismissed by the callbacks below.
            this.progressDialog = new ProgressDialog(BackScreen.this);
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage(BackScreen.this.getResources()
                    .getString(R.string.loading_data));
            this.progressDialog.show();
            this.progressDialog
                    .setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog, for example with back, cancels the task;
                            // onPostExecute is then skipped, so no adapter is set and the list
                            // stays blank.
                            JsonLoadTask.this.cancel(true);
                        }
                    });
        }

        @Override
        protected Void doInBackground(String... params) {
            // The fetch happens here so the network call stays off the UI thread.
            String jsonStr = new HttpFetcher()
                    .fetch(BackScreen.this.serverUrl);
            Log.e(BackScreen.this.logTag, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONArray array = new JSONObject(jsonStr)
                            .getJSONArray("appgroup");
                    // getString throws JSONException on a missing key, which ends the loop; rows
                    // added before the bad entry stay in appList.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array
                                .getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("appname");
                        String img = jsonObject.getString("image");
                        String link = jsonObject.getString("link");
                        HashMap<String, String> appData = new HashMap<>();
                        appData.put("id", id);
                        appData.put("name", name);
                        appData.put("image", img);
                        appData.put("link", link);
                        BackScreen.this.appList.add(appData);
                    }
                } catch (JSONException e) {
                    Log.e(BackScreen.this.logTag, "Json parsing error: "
                            + e.getMessage());
                    BackScreen.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            } else {
                // With no response the list stays empty, yet onPostExecute still sets an adapter
                // over it.
                Log.e(BackScreen.this.logTag, "Couldn't get json from server.");
                BackScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // The result type is Void; onPostExecute reads appList rather than this return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.progressDialog.dismiss();
            // Built on the UI thread after the worker finishes, so the adapter sees the complete
            // list.
            ImageListAdapter adapter = new ImageListAdapter(
                    BackScreen.this, BackScreen.this.appList,
                    BackScreen.this.appContext);
            BackScreen.this.appListView.setAdapter(adapter);
        }
    }
}
