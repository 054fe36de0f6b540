/*
 * A demo screen that drives the ZSwanCore SDK. onCreate inflates the layout, routes each button to
 * onClick, and initializes the SDK with a listener whose callbacks print results, set isexit, show
 * the SDK's showFolatcent after login or account change, and close the screen after zhuxiao.
 * onClick turns each button into one SDK call, with hard-coded maps for payment and role data. The
 * overridden lifecycle, result, intent, focus, configuration and permission methods pass their
 * events to the singleton after the super call. The back key is diverted to exitGame.
 */
package com.demo.qy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.youxigu.zgh5.tanggu.R;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Written only by InitCallback and read only by the logoutBtn case, so it stays false until
	 * init reports success.
	 */
	private boolean isexit=false;
	View main;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		main=LayoutInflater.from(this).inflate(R.layout.zhongshang_sdk_main, null);
		setContentView(main);

		// Unlike the other buttons, this id is looked up by name, type and package through
		// OutilTool. onClick still matches it against the constant R.id.loginBtn, so both must
		// give the same id or login taps fall through to default.
		findViewById(OutilTool.getIdByName("loginBtn", "id",getPackageName(), this)).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.payBtn).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.logoutBtn).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.loginserver).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.logincreate).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.loginRoleLevel).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.loginRoleInfo).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.changeAccountBtn).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.loginServerBefore).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.entryGameView).setOnClickListener(this);
		findViewById(com.example.mayidemopaltform_qianyou.R.id.logoutaccount).setOnClickListener(this);
		// Every callback treats code 1 as success and anything else as failure. Only the init,
		// login, change-account and logout callbacks do more than print.
		ZSwanCore.getInstance().init(MainActivity.this, "",new TgPlatFormListener() {
			
			@Override
			public void InitCallback(int code, Bundle bundle) {
				if(code==1){
					System.out.println("初始化成功?");
					// If the bundle has no "isexit" entry, getBoolean gives false, so the logout
					// button does nothing.
					isexit=bundle.getBoolean("isexit");
				}else{
					System.out.println("初始化失败?");
				}
			}
			
			@Override
			public void LoginCallback(int code, Bundle bundle) {
				if (code==1) {
					System.out.println("登陆成功");
					ZSwanCore.getInstance().showFolatcent();
				}else{
					System.out.println("登陆失败");
				}
			}
			
			@Override
			public void ChangeAccountCallback(int code, Bundle bundle) {
				if(code==1)
				{
					ZSwanCore.getInstance().showFolatcent();
					System.out.println("切换账号成功");
				}else{
					System.out.println("切换账号失败");
				}
			}
			
			@Override
			public void payCallback(int code, Bundle bundle) {
				if(code==1)
				{
					System.out.println("支付成功");
				}else{
					System.out.println("支付失败");
				}
			}
			
			@Override
			public void ExitCallback(int code, Bundle bundle) {
				if(code==1)
				{
					System.out.println("退出成功?");
				}else{
					System.out.println("退出失败?");
				}
			}
			
			@Override
			public void LoginOutCallback(int code, Bundle bundle) {
				if(code==1)
				{
					System.out.println("注销成功");
					// A successful zhuxiao call ends this activity, which then runs onDestroy and
					// forwards it to the SDK.
					finish();
				}else{
					System.out.println("注销失败");
				}
			}
		});
		
		
	
	}
	
	@Override
	public void onClick(View v) {
		// Case labels must be compile-time constants, so every button except loginBtn is matched
		// by its R constant only.
		switch (v.getId()) {
			case com.example.mayidemopaltform_qianyou.R.id.loginBtn:
				ZSwanCore.getInstance().login(this);
				break;
			case com.example.mayidemopaltform_qianyou.R.id.changeAccountBtn:
				ZSwanCore.getInstance().changeAccount(this);
				break;
			case com.example.mayidemopaltform_qianyou.R.id.payBtn:
				HashMap<String,String> info=new HashMap<String, String>();
				// The order number is the current time in milliseconds as text, for example
				// 1500000000000 becomes "1500000000000". Two taps within the same millisecond send
				// the same order number.
				info.put("gameOrder", System.currentTimeMillis()+"");
				info.put("server", "1");
				info.put("money", "1");
				info.put("goodsId", "1");
				info.put("goodName", "钻石");
				info.put("gooddescribe", "钻石");
				info.put("goodsNum", "1");
				info.put("roleLevel", "1");
				info.put("rolename", "小李");
				info.put("roleid", "1");
				info.put("serverName", "1");
				// pext is sent as an empty value rather than left out, so the key is always in the
				// map.
				info.put("pext", "");
				info.put("vipLevel", "1");
				ZSwanCore.getInstance().pay(this,info);
				
				break;
			case com.example.mayidemopaltform_qianyou.R.id.logoutaccount:
				ZSwanCore.getInstance().zhuxiao(MainActivity.this);
				break;
			case com.example.mayidemopaltform_qianyou.R.id.logoutBtn:
				System.out.println("logoutBtnlogoutBtn");
				// exitGame runs only when InitCallback reported success with isexit true. The back
				// key in onKeyDown calls exitGame without this check.
				if(isexit){
					ZSwanCore.getInstance().exitGame(MainActivity.this);
				}
				break;
			case com.example.mayidemopaltform_qianyou.R.id.loginserver:
				ZSwanCore.getInstance().sendInfoAboutGame("loginServer", sendinfo());
				break;
			case com.example.mayidemopaltform_qianyou.R.id.logincreate:
				ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo", sendinfo());
				break;
			case com.example.mayidemopaltform_qianyou.R.id.loginRoleLevel:
				ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel", sendinfo());
				break;
			case com.example.mayidemopaltform_qianyou.R.id.loginServerBefore:
				// Unlike the other report buttons, this one sends only serverId and does not use
				// the full role map from sendinfo.
				HashMap<String,String> serverInfo=new HashMap<String, String>();
				serverInfo.put("serverId", "1");
				ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore", serverInfo);
				break;
			case com.example.mayidemopaltform_qianyou.R.id.entryGameView:
				ZSwanCore.getInstance().sendInfoAboutGame("enterGameView", sendinfo());
				break;
			default:
				break;
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		// Each forwarding method calls super first, then passes the same arguments to the SDK
		// singleton.
		ZSwanCore.getInstance().onStart();
	}
	@Override
	public void onRestart() {
		super.onRestart();
		ZSwanCore.getInstance().onRestart();
	}
	@Override
	public void onResume() {
		super.onResume();
		ZSwanCore.getInstance().onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		ZSwanCore.getInstance().onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ZSwanCore.getInstance().onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ZSwanCore.getInstance().onDestroy();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request and result codes go to the SDK unchanged, so results for requests the SDK
		// started reach it through this activity.
		ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZSwanCore.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZSwanCore.getInstance().onConfigurationChanged(newConfig);
	}
	/**
	 * Builds a new map on each call, so one report cannot change the data sent by a later one.
	 */
	private HashMap<String,String> sendinfo(){
		HashMap<String,String> info=new HashMap<String, String>();
		info.put("serverId", "1");
		info.put("serverName", "风云再起");
		info.put("roleid", "3");
		info.put("rolename", "啦啦");
		info.put("roleLevel", "2");
		info.put("roleCTime", "1477895887");//角色创建时间
		info.put("roleLevelMTime", "1477895887");//等级变更时间
		info.put("vip", "1");
		return info;
	}
	/**
	 * 监控/拦截/屏蔽系统按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, because a held key repeats with a count above
		// zero. Returning true consumes it, so the default back behaviour never closes the
		// activity; all other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ZSwanCore.getInstance().exitGame(MainActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**********权限处理****************/
	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are passed to the SDK after super, so requests it made get their
		// answers.
		ZSwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
