/*
 * Shows a list of maps in a dialog that only its own cancel and confirm buttons can close, and
 * reports the choice to a subclass through onSelected. PickerListener writes the highlighted row
 * into selected, which starts at the first item, so items must not be empty.
 */
package cn.renvanex.listenmusic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.adapter.MapTable;
import cn.renvanex.listenmusic.listener.ItemSelectListener;
import cn.renvanex.listenmusic.ui.IosListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ListPickerDialog implements View.OnClickListener{
	private 	AlertDialog dialog;
	 
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Package-visible so PickerListener can read items and replace selected.
	 */
	Map selected;
	ItemSelectListener changeListener=new PickerListener(this);
	private String []labels;
	private Context context;
	List items;
	
	public ListPickerDialog(Context context,List items,String []labels){
		this.context=context;
		this.items=items;
		this.labels=labels;
		dialog=new AlertDialog.Builder(this.context).create();
		 
		 
		View view=LayoutInflater.from(context).inflate(R.layout.single_list, null);
		cancelButton=(Button)view.findViewById(R.id.btn_cancel);
		confirmButton=(Button)view.findViewById(R.id.btn_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		IosListView iosListView=(IosListView)view.findViewById(R.id.list_view);
		 
		iosListView.addChangingListener(changeListener);
		
		iosListView.setAdapter(new MapTable(items,labels));
		 
		dialog.setView(view, 0, 0, 0, 0);
		dialog.setCancelable(false);
		selected=(Map)items.get(0);
	}
	

	public void show(){
		// Exceptions from showing here, and from dismissing below, are printed and swallowed, so
		// callers see no failure.
		try{
			dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	protected abstract void onSelected(Map selected);
	public void dismiss(){
		try{
			dialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Cancel dismisses first, then reports a map whose only entry is flag "error" in place of
		// a row.
		case R.id.btn_cancel:{
			dismiss();
			Map empty=new HashMap();
			empty.put("flag", "error");
			onSelected(empty);
			break;
		}
		// Confirm reports the current selection before dismissing; if no row was chosen, that is
		// the first item.
		case R.id.btn_confirm:
			onSelected(selected);
			dismiss();
			break;
		}
		
	}
	
}
