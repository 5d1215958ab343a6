/*
 * Converts extra-pay items to and from text of the form title-amount, with several joined by "/":
 * get_StringArray builds one such string per item and get_extraLink_Data parses them back into
 * Item_extraPay objects.
 */
package com.dorbeza.partpay.util.set_Class;

import android.content.Context;

import com.dorbeza.partpay.model.vo.old.Item_extraPay;

import java.util.ArrayList;

public class Class_Data {
	
	public Class_Data(Context con) {
		
	}
	public void set_Data() {
		
	}
	public ArrayList<String> get_StringArray(ArrayList<Item_extraPay> get_intoPay_list) {
		ArrayList<String> get_extraPays = new ArrayList<String>();
		if(get_intoPay_list!=null) {
			for(int i=0;i<get_intoPay_list.size();i++) {
				get_extraPays.add(get_intoPay_list.get(i).extraPay_Title+"-"+get_intoPay_list.get(i).extraPay);
	        }
		}else {
			// Null input returns null, not an empty list.
			get_extraPays =null;
		}
		return get_extraPays;
		
	}



	// 문자열 데이터를 아이템 수당 리스트로 반환
	public ArrayList<Item_extraPay> get_extraLink_Data(String extraLinkSelectData) {
		ArrayList<Item_extraPay> intoPayDataList = new ArrayList<>();
		String[] items ;
		String name ;
		int pay ;
		if(extraLinkSelectData!=null) {
			// Literal "null" returns null; a null argument returns an empty list.
			if(extraLinkSelectData.equals("null")) {
				intoPayDataList = null ;
			}else if(!extraLinkSelectData.contains("/")) {
				items = extraLinkSelectData.split("-");
				name = items[0];
				pay = Integer.parseInt(items[1]);
				intoPayDataList.add(new Item_extraPay(name, pay));
				
			}else{
				// E.g. "A-500/B-300" gives A 500 and B 300.
				items = extraLinkSelectData.split("/");
				for (String item : items) {
					String[] parts = item.split("-");
					name = parts[0];
					// A non-numeric amount makes parseInt throw NumberFormatException.
					pay = Integer.parseInt(parts[1]);
					intoPayDataList.add(new Item_extraPay(name, pay));
				}
			}
		
		}
		return intoPayDataList;
		
	}
}
