/*
 * Contacts screen that adds only its layout, ContactsActivityBinding and ContactsViewModel types
 * to BaseActivity.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.ContactsActivityBinding
import net.syveno.flamy.vm.ContactsViewModel

@MvvmLayout(R.layout.activity_contacts)
class ContactsActivity : net.syveno.flamy.ui.activity.BaseActivity<ContactsActivityBinding, ContactsViewModel>()
