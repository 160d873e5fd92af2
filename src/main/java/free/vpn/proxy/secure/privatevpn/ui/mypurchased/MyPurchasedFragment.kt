/*
 * Inflates the purchase screen, sets the toolbar title and shows the view model's purchase item in
 * the layout. Each new value from purchasedOrdersWithSku replaces binding.item, and the binding
 * redraws the views from it.
 */
package free.vpn.proxy.secure.privatevpn.ui.mypurchased

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.databinding.FragmentMyPurchasedBinding
import free.vpn.proxy.secure.privatevpn.ui.initToolbar

/**
 * Shows the current purchase with its sku details.
 */
@AndroidEntryPoint
class MyPurchasedFragment : Hilt_MyPurchasedFragment() {

    private val viewModel: MyPurchasedViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMyPurchasedBinding.inflate(inflater, container, false)
        initToolbar(binding.appBar.toolbar, R.string.my_purchased_title)
        // With the view lifecycle as owner, LiveData used in the layout updates only while the
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        // Observing on viewLifecycleOwner removes this observer when the view is destroyed, so a
        // recreated view does not get a second observer.
        viewModel.purchasedOrdersWithSku.observe(viewLifecycleOwner) { item ->
            binding.item = item
        }
        return binding.root
    }
}
