/*
 * Persists a queue of purchase orders in shared preferences and replays them one at a time to a
 * server callback until each is confirmed. Each order holds an order id, signed data and a
 * signature. startSynOrder takes the head of the stored list and runs an OrderTask that sends it
 * through PayService. A "ret" of "1" removes that order and saves the list. Either way,
 * onPostExecute calls startSynOrder again after 2000 ms, so the loop runs until the stored list is
 * empty or null. tempResoltOrder links the background task to the order it sent.
 */
package com.eltator.mobile.orderSyn;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.service.PayService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Keeps the queue of orders still waiting for server confirmation. The queue is persisted under
 * the preference key "eltator_synorder" so that it outlives the process.
 */
public class Budan{
	/**
	 * Creates the instance lazily and loads the stored list only at creation.
	 */
	public static Budan getInstance(){
		if(mInstance==null){
			mInstance = new Budan();
			mInstance.getList();
		}
		return mInstance;
	}
	private static Budan mInstance;
	private ResultOrder tempResoltOrder;
	public List<ResultOrder> list;
	public List<ResultOrder> getList(){
		// Each call replaces the in-memory list with what is stored, and the result may be null.
		list = ImageUtils.getStringKeyForList(UtilCom.getInfo().getCtx(), "eltator_synorder");
		return list;
	}
	public void saveList(){
		ImageUtils.setSharePreferencesList(UtilCom.getInfo().getCtx(), "eltator_synorder", list);
	}
	public void removeListOrder(ResultOrder rm){
		// A null or empty list makes this a no-op, with no save.
		if(list==null||list.size()<=0) return;
		list.remove(rm);
		saveList();
	}
	public void addListOrder(ResultOrder add){
		// Reloading first means the append is written over the latest persisted queue, not a stale
		// copy. If storage gives null, the order is dropped.
		getList();//update 
		if(list==null)return;
		list.add(add);
		saveList();
	}
	public void startSynOrder(){ 
		if(getList()==null||getList().size()<=0) return;
		// The head is remembered so a successful task removes exactly the order it sent. The order
		// stays at the head until confirmed.
		tempResoltOrder = list.get(0);
		Log.i("startSynOrder", ""+tempResoltOrder.getOrder()+"  size="+list.size());
		new OrderTask(UtilCom.getInfo().getActivity(), tempResoltOrder.getOrder(), tempResoltOrder.getSignedData(),
				tempResoltOrder.getSignature()).execute();
	}
	public void test(){ 
		for(int i=0;i<5;i++){
			ResultOrder rd =  new ResultOrder("test"+i, "data"+i, "ature"+i);
			list.add(rd);
		}
		saveList();
		if(list==null||list.size()<=0) return;
		new OrderTask(UtilCom.getInfo().getActivity(), list.get(0).getOrder(), list.get(0).getSignedData(),
				list.get(0).getSignature()).execute();
		
	}
	static class OrderTask extends AsyncTask<String, Void, String>{
		public OrderTask(Context context, String order,String data,String signature){
			this.order=order;
			this.signedData=data;
			this.signature=signature;
			this.context=context;
		}
		private String url = "https://www.sdkhost.example/pay/sdk/google_callback.php";
		private String order,signedData,signature;
		private Context context;
		@Override
		protected String doInBackground(String... result) {
			android.util.Log.i("paysdk", "yanzhegn pay end,change paystute to end");
			try {
				// Sends app id, app key, order, signed data and signature to the callback url, and
				// reads the reply as JSON.
				String json = PayService.getInstance().getGoogleResult(TwBaseInfo.gAppId, TwBaseInfo.gAppKey, order, signedData, signature, url);
				Log.i("paysdk", "OrderTask json: "+json);
				if(!TextUtils.isEmpty(json)){
					JSONObject obj = new JSONObject(json);
					String ret = obj.optString("ret");
					// Only ret "1" counts as confirmation. An empty reply, any other ret or any
					// exception returns "-1" and leaves the order queued for the next round.
					if(ret.equals("1")){
						Budan.getInstance().removeListOrder(Budan.getInstance().tempResoltOrder);
						Log.i("paysdk","支付成功");
						return "1";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("paysdk","支付失败");
			return "-1";
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// retry the next pending order after a short delay
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					Budan.getInstance().startSynOrder();
				}
			};
			Timer timer = new Timer();
			timer.schedule(task, 2000);
		}
	}
}
