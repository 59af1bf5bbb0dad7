/*
 * Sets up the application object, keeping it in a static field before running AppInitializer.
 * WebTaskLoader is an AsyncTask that, on a background thread, makes four fetch calls, each with a
 * different code. Each call is converted to a string and saved through a different CategoryStore
 * method. After each save it publishes a WebTask value, which the listener then receives on the
 * main thread.
 */
package norbedor.norbedor;

import android.os.AsyncTask;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppInitializer;
import unnamed.CategoryStore;
import unnamed.StringDecoder;

public class MyApplication extends Session {
  public static MyApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    // The static field is assigned before AppInitializer runs; WebTaskLoader reads it to build its
    // CategoryStore.
    instance = this;
    new AppInitializer(this);
  }

  public interface WebTaskListener {
    void onTaskUpdated(WebTask task);
  }

  public enum WebTask {
    SUITE,
    STIKER,
    HAIR,
    MUSH,
    CAP,
    GOGGLE,
    BEARD,
    BACKGROUND
  }

@SuppressWarnings("deprecation")
public class WebTaskLoader extends AsyncTask<Void, WebTask, String> {
    public ApiClient webClient;
    public WebTaskListener listener;
    public CategoryStore categoryStore;

    public WebTaskLoader(WebTaskListener listener) {
      this.listener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
      webClient = new ApiClient();
      categoryStore = new CategoryStore(instance);

      // Every call passes the same decoded string with a different code. A null result would throw
      // at toString, and that would stop the remaining steps.
      JSONObject mJson = webClient.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9009S");
      categoryStore.saveSuits(mJson.toString());
      publishProgress(WebTask.SUITE);

      mJson = webClient.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9002B");
      categoryStore.saveBackgrounds(mJson.toString());
      publishProgress(WebTask.BACKGROUND);

      mJson = webClient.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9003ST");
      categoryStore.saveStickers(mJson.toString());
      publishProgress(WebTask.STIKER);

      mJson = webClient.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9004OF");
      categoryStore.saveFrames(mJson.toString());
      // The fourth step, which saves frames, reports the BEARD value.
      publishProgress(WebTask.BEARD);

      // The returned string is not used; onPostExecute only calls the superclass.
      return "";
    }

    @Override
    public void onPostExecute(String result) {
      super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(WebTask... updates) {
      super.onProgressUpdate(updates);
      if (listener != null) {
        // Each publishProgress call passes exactly one value, so the first element is the whole
        // update.
        listener.onTaskUpdated(updates[0]);
      }
    }
  }
}
