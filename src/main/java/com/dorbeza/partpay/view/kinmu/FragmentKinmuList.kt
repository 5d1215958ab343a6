/*
 * Shows a month of work entries in a ListView and reacts to three LiveData streams from
 * KinmuListViewModel: month lists fill the ListView through an adapter chosen by a preference, tax
 * pairs open a tax dialog, and a selected entry opens a date popup. onAttach asks the view model
 * to load data, and onViewCreated then subscribes observers tied to the view's lifecycle. The
 * companion holds the most recently created fragment, so other screens can call refreshScreen or
 * refreshTotal on it.
 */
package com.dorbeza.partpay.view.kinmu

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dorbeza.partpay.R
import com.dorbeza.partpay.databinding.FragKinmuListBinding
import com.dorbeza.partpay.model.vo.Kinmu
import com.dorbeza.partpay.model.vo.old.Item_Kinmu
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.set_Class.ThemeUtil
import com.dorbeza.partpay.view.main.ActivityMain
import com.dorbeza.partpay.view.main.PAGE_KINMU_MAIN
import com.dorbeza.partpay.view.month.FragmentMonthPay
import com.dorbeza.partpay.view.tax.FragmentTaxView
import com.dorbeza.partpay.view.theme.LIST_ONE_LINE
import com.dorbeza.partpay.view.theme.LIST_TWO_LINE_1
import com.dorbeza.partpay.view.theme.LIST_TWO_LINE_2

import kotlin.jvm.JvmField

@SuppressLint("SetTextI18n", "StaticFieldLeak")
class FragmentKinmuList : Fragment() {
	
	internal var select:Int = 0
	internal var inputMode = 0
	lateinit var kinmuDataSelect:ArrayList<Item_Kinmu>
	@JvmField var listMode = 0
	@JvmField var resetCalender = false
	
	private val viewModel by lazy {
		ViewModelProviders.of(this).get(KinmuListViewModel::class.java)
	}
	
	val listViewModel get() = viewModel
	
	@JvmField var taxLinear:LinearLayout? = null
	@JvmField var totalLinear:LinearLayout? = null
	private var popupShowing = false
	
	
	/**
	 * While the list is null or the ListView cannot be found, the call re-posts itself every 300
	 * ms and returns before touching tax visibility.
	 */
	private fun populateList(list:ArrayList<Kinmu>?) {
		if (list != null && view?.findViewById<ListView>(R.id.list_kinmu_KL) != null) {

			view?.findViewById<ListView>(R.id.list_kinmu_KL)?.let {
				// A listItem preference outside the three known styles leaves the ListView with no
				// adapter.
				val adapter:BaseAdapter? = when (PreferenceUtil.listItem) {
					LIST_ONE_LINE    -> AdapterKinmuList1(list, activity!!, isHideInfo = true)
					LIST_TWO_LINE_1    -> AdapterKinmuList1(list, activity!!, isHideInfo = false)
					LIST_TWO_LINE_2    -> AdapterKinmuList2(list, activity!!)
					else -> null
				}
				it.adapter = adapter
			}

			// jump to the end when the list shows the current month
			if (list.size > 0 && list[list.lastIndex].month == CalendarUtil.monthToday) {
				view?.findViewById<ListView>(R.id.list_kinmu_KL)?.setSelection(list.size)
			}
		} else {
			// view not ready yet, retry later
			Handler().postDelayed({ populateList(list) }, 300)
			return
		}

		updateTaxVisibility()
	}
	
	private fun showDatePopup(kinmu:Kinmu?) {
		
		// A second call within 500 ms is ignored, so a double tap opens only one popup; every
		// call, even an ignored one, schedules the flag reset.
		if (popupShowing) {
			// do nothing!
		} else {
			DatePopup(view!!, kinmu!!)
			popupShowing = true
		}
		Handler().postDelayed(::resetPopupFlag, 500)
		
	}
	
	private fun resetPopupFlag() {
		popupShowing = false
	}

	/**
	 * The tax row is shown only when enableTax and enableListBottom are both 1; with enableTax 1
	 * and enableListBottom anything else, the current visibility is left unchanged.
	 */
	private fun updateTaxVisibility() {
		when (PreferenceUtil.enableTax) {
			1    -> if (PreferenceUtil.enableListBottom == 1) {
				requireView().findViewById<LinearLayout>(R.id.linear_tax_KL).visibility = View.VISIBLE
			}
			else -> requireView().findViewById<LinearLayout>(R.id.linear_tax_KL).visibility = View.GONE
		}
	}
	
	override fun onAttach(context:Context) {
		super.onAttach(context)
		// Loading starts at attach, and the observers added in onViewCreated receive the latest
		// value once they become active.
		listViewModel.setKinmuData()
	}
	
	fun onClick() {
		ActivityMain.instance?.changeTab(PAGE_KINMU_MAIN)
	}

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		Log.d("good", "FragmentKinmuList onCreate")
		// Each onCreate overwrites the shared instance, so only the newest fragment is reachable
		// from other screens.
		instance = this
		listMode = LIST_THIS_MONTH

	}
	
	override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View {
		Log.d("good", "FragmentKinmuList onCreateView")

		// The layout gets the view model, this fragment as its view variable, and ThemeUtil.
		val mBinding = DataBindingUtil.inflate<FragKinmuListBinding>(inflater, R.layout.frag_kinmu_list, container, false).apply {
			viewModel = listViewModel
			view = this@FragmentKinmuList
			themeUtil = ThemeUtil
		}

		return mBinding.root
	}
	
	override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		Log.d("good", "FragmentKinmuList onViewCreated")
		// Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
		// recreated view does not get duplicate callbacks.
		listViewModel.monthLiveData.observe(viewLifecycleOwner, Observer(::populateList))
		listViewModel.taxLiveData.observe(viewLifecycleOwner, Observer(::showTax))
		listViewModel.kinmuLiveData.observe(viewLifecycleOwner, Observer(::showDatePopup))
	}
	
	fun refreshScreen() {
		
		// Select mode reads year and month from FragmentMonthPay.instance, which must be set;
		// otherwise the month is reset only once per resetCalender request.
		if (listMode == LIST_SELECT_MONTH) {
			listViewModel.setMonthData(FragmentMonthPay.instance!!.year, FragmentMonthPay.instance!!.month)
		} else {
			if (resetCalender) {
				listViewModel.resetMonth()
				resetCalender = false
			}
		}
		
		updateTaxVisibility()
		
	}
	
	/**
	 * Runs the same load as onAttach.
	 */
	fun refreshTotal() {
		listViewModel.setKinmuData()
	}
	
	@SuppressLint("CommitTransaction")
	fun showTax(data:Pair<Int, Int>?) {
		
		// data must not be null; first and second go to getInstance in that order.
		val taxDialog = FragmentTaxView.getInstance(data!!.first, data.second)
		taxDialog.show(fragmentManager!!.beginTransaction(), "tax")
		
	}
	
	companion object {
		@JvmField var instance:FragmentKinmuList? = null
	}
	
}
