/*
 * Changes the account password from three fields: old, new and confirmation. tijiao runs local
 * checks and sends the old and new password through Api.changePsw only when all checks pass. The
 * response is kept in bsinfo, and DataProcess then leads to dataright or datawrong. On success the
 * cached user gets the hashed new password, which is also written to storage with the phone,
 * before delayfinish.
 */
package com.selnedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.selnedor.base.BaseActivity;
import com.selnedor.tools.Tools;

import dyy.volley.api.Api;
import dyy.volley.entity.baseinfo;
import dyy.volley.network.ResponseListener;

public class ChangePswActivity extends BaseActivity {

	private EditText editOldPassword;
	private EditText editNewPassword;
	private EditText editConfirmNewPassword;
	private String oldpsw;
	private String newpsw;
	private String newpswcon;
	private baseinfo bsinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psw);
		setTitleInfo("修改密码");
		setHeaderView(View.VISIBLE, View.VISIBLE);
		intiview();
	}

	private void intiview() {
		editOldPassword = (EditText) findViewById(R.id.editOldPassword);
		editNewPassword = (EditText) findViewById(R.id.editNewPassword);
		editConfirmNewPassword = (EditText) findViewById(R.id.editConfirmNewPassword);
	}

	@Override
	public void tijiao(View v){
		oldpsw=editOldPassword.getText().toString();
		newpsw=editNewPassword.getText().toString();
		newpswcon=editConfirmNewPassword.getText().toString();
		// The first failing check wins. For example, new "abc123" and confirm "abc124" with an
		// empty old password report the mismatch, not the empty old password. The single |
		// evaluates both isEmpty calls.
		if(newpsw.isEmpty()|newpswcon.isEmpty()){
			ShowSureDlg("新密码不能为空");
		}else if(!newpsw.equals(newpswcon)){
			ShowSureDlg("两次输入不一致");
		}else if(newpsw.equals(oldpsw)){
			ShowSureDlg("新旧密码不能相同");
		}else if(oldpsw.isEmpty()){
			ShowSureDlg("旧密码不能为空");
		}else if(!Tools.ispsw(newpswcon)){
			ShowSureDlg("密码格式为：6-18位的数字，字母，汉字，下划线的组合");
		}else{
			Api.changePsw(this, oldpsw, newpsw, new ResponseListener<baseinfo>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Sayerror();
				}

				@Override
				public void onResponse(baseinfo response) {
					bsinfo=response;
					DataProcess(bsinfo.getCode(),1);   
				}
			});
		}
	}
	@Override
	public void dataright(int retFlag) {
		// Unlike the mail and nickname screens, this one also runs BaseActivity's dataright and
		// datawrong.
		super.dataright(retFlag);
		ShowSureDlg(bsinfo.getInfo()+"即将返回");
		// The cache keeps Tools.md5 of the new password, and writeuserinfo stores the phone with
		// that hash rather than the plain text.
		getapp().getuser().setPassword(Tools.md5(newpswcon));
		writeuserinfo(getapp().getuser().getPhone(), getapp().getuser().getPassword());
		delayfinish();
	}
	@Override
	public void datawrong() {
		super.datawrong();
		ShowSureDlg(bsinfo.getInfo());
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("修改密码页面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("修改密码页面");
		MobclickAgent.onPause(this);

	}
}
