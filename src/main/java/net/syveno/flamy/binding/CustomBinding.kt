/*
 * Static helpers, each taking a view and one or more values and applying them to that view: tints,
 * sizes, text, images, listeners, validation rules and flip animations. Each method works only on
 * the view it receives. The HTML and link helpers share the private addWebLinks, the validation
 * helper uses getFieldTypeByText, and tintBadge reuses one lazily built grayscale filter. Several
 * helpers treat a resource id of 0, or a tint of -1, as "clear", so callers can pass 0 instead of
 * a valid resource.
 */
package net.syveno.flamy.binding

import android.content.res.Resources
import android.databinding.InverseBindingListener
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.support.annotation.Keep
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.NavigationView
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CalendarView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import ch.zallavan.validation.rule.TypeRule
import ch.zallavan.validation.util.EditTextHandler
import ch.zallavan.validation.util.ErrorMessageHelper
import ch.zallavan.validation.util.ViewTagHelper
import com.bumptech.glide.Glide
import com.hanks.htextview.base.HTextView
import common.android.extensions.setLayoutHeight
import common.android.extensions.setLayoutWidth
import common.android.extensions.setVisible
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import net.cachapa.expandablelayout.ExpandableLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.LayoutMainNavHeaderBinding
import net.syveno.flamy.helper.listener.BadgeScrollListener
import net.syveno.flamy.helper.transformer.AlphaPageTransformer
import net.syveno.flamy.ui.view.CustomCard
import net.syveno.flamy.ui.view.EllipsisTextView
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.MainViewModel
import net.syveno.flamy.vm.item.ExpandableHtml

object CustomBinding {

  /**
   * color is a color resource id, resolved to a ColorStateList so that any per-state colors in
   * that resource still apply.
   */
  @JvmStatic
  fun backgroundTint(view: Button, color: Int) {
    view.backgroundTintList = ContextCompat.getColorStateList(view.context, color)
  }

  /**
   * Installs the decorator only when enable is true; false does nothing, so it never undoes an
   * earlier true.
   */
  @JvmStatic
  fun enableOverScrollBounceEffect(view: ViewPager, enable: Boolean) {
    if (enable) {
      OverScrollDecoratorHelper.setUpOverScroll(view)
    }
  }

  @JvmStatic
  fun enableOverScrollBounceEffect(view: ScrollView, enable: Boolean) {
    if (enable) {
      OverScrollDecoratorHelper.setUpOverScroll(view)
    }
  }

  @JvmStatic
  fun enableOverScrollBounceEffect(view: RecyclerView, enable: Boolean) {
    if (enable) {
      // The RecyclerView variant always sets up horizontal bounce, whatever orientation its layout
      // manager uses.
      OverScrollDecoratorHelper.setUpOverScroll(view, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
    }
  }

  @JvmStatic
  fun alphaTransformer(view: ViewPager, maxAlpha: Float) {
    // false keeps the normal page drawing order; a new transformer holding maxAlpha is built on
    // every call.
    view.setPageTransformer(false, AlphaPageTransformer(maxAlpha))
  }

  /**
   * Builds a validation rule from the type name and stores it on the view, leaving the view
   * without a rule if anything in the lookup or creation throws.
   */
  @JvmStatic
  @Keep
  fun bindingTypeValidation(
    view: TextView,
    type: String?,
    message: String?,
    disableOnChanged: Boolean = true
  ) {
    // The error-clearing handler goes in before the null check, so it is installed even when type
    // is null.
    if (disableOnChanged) {
      EditTextHandler.disableErrorOnChanged(view)
    }
    if (type == null) return
    try {
      val fieldType = getFieldTypeByText(type)
      // The message is resolved together with the field type's own error message id, which serves
      // as the fallback.
      val errorMessage = ErrorMessageHelper.getStringOrDefault(view, message, fieldType.errorMessageId)
      val validationRule = fieldType.instantiate(view, errorMessage)
      // The rule is kept in the view's tag under R.id.validator_rule rather than in a field of any
      // class.
      ViewTagHelper.appendValue(R.id.validator_rule, view, validationRule)
    } catch (e: Exception) {
      // ignore
    }
  }

  // Desaturated filter for badges that are not complete
  private val grayScaleFilter: ColorMatrixColorFilter by lazy {
    // Built once on first use and then shared by every badge; saturation 0 turns each color into
    // its gray level and keeps alpha.
    ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
  }

  /**
   * true removes the filter so the badge shows full color; false applies the shared gray filter.
   */
  @JvmStatic
  fun tintBadge(view: ImageView, value: Boolean) {
    if (value) {
      view.colorFilter = null
    } else {
      view.colorFilter = grayScaleFilter
    }
  }

  /**
   * A CalendarView holds one date-change listener, so the bound listener and the inverse-binding
   * callback are wrapped together, and a later call replaces both.
   */
  @JvmStatic
  fun setListener(
    view: CalendarView,
    listener: CalendarView.OnDateChangeListener?,
    change: InverseBindingListener?
  ) {
    view.setOnDateChangeListener(CalendarDateChangeListener(listener, change))
  }

  /**
   * Read side paired with setDate, in milliseconds since the epoch.
   */
  @JvmStatic
  fun getDate(view: CalendarView): Long {
    return view.date
  }

  @JvmStatic
  fun setDate(view: CalendarView, time: Long) {
    // The two true flags animate the scroll to the date and center it in the view.
    view.setDate(time, true, true)
  }

  @JvmStatic
  fun setSelected(view: View, value: Boolean) {
    view.isSelected = value
  }

  /**
   * color is a color resource id, turned into a ColorStateList before it reaches the card.
   */
  @JvmStatic
  fun cardBackgroundColor(view: CustomCard, color: Int) {
    view.setCardBackgroundColor(ContextCompat.getColorStateList(view.context, color))
  }

  @JvmStatic
  fun cardBg(view: CustomCard, resId: Int) {
    view.bg = resId
  }

  /**
   * The float is truncated toward zero, so 48.9 becomes a height of 48.
   */
  @JvmStatic
  fun setLayoutHeight(view: View, height: Float) {
    view.setLayoutHeight(height.toInt())
  }

  @JvmStatic
  fun setLayoutWidth(view: View, width: Float) {
    view.setLayoutWidth(width.toInt())
  }

  /**
   * Uses the width at call time, so before the first layout the width is 0 and the shift is 0.
   */
  @JvmStatic
  fun setMilestoneX(view: View, milestoneX: Float) {
    // milestoneX is a percentage of the view width, e.g. width 400 and milestoneX 25 shift it by
    // 100 px.
    view.translationX = view.width * milestoneX / 100
  }

  @JvmStatic
  fun setLayoutMinHeight(view: View, height: Float) {
    // Truncated like the size setters above, e.g. 31.7 becomes 31.
    view.minimumHeight = height.toInt()
  }

  /**
   * true animates to rotationY 0 and full opacity, false to 180 degrees and transparent, over 300
   * ms; cancelling first makes a quick toggle start from the view's current angle instead of
   * finishing the old flip.
   */
  @JvmStatic
  fun setReveal(view: View, value: Boolean) {
    val animator = ViewCompat.animate(view)
    animator.cancel()
    animator.rotationY(if (value) 0f else 180f)
    animator.alpha(if (value) 1f else 0f)
    animator.setDuration(300L)
    animator.start()
  }

  /**
   * Opposite of setReveal: true turns the view to -180 and hides it, false brings it to 0 and
   * shows it, so a front and a back given the same value move in opposite directions.
   */
  @JvmStatic
  fun setRevealBg(view: View, value: Boolean) {
    val animator = ViewCompat.animate(view)
    animator.cancel()
    animator.rotationY(if (value) -180f else 0f)
    animator.alpha(if (value) 0f else 1f)
    animator.setDuration(300L)
    animator.start()
  }

  @JvmStatic
  fun tint(view: ImageView, color: Int?) {
    // A null or -1 color removes the filter; any other value is a color resource id, and SRC_IN
    // keeps the drawable's shape and alpha but takes its color from the tint.
    if (color == null || color == -1) {
      view.colorFilter = null
    } else {
      view.setColorFilter(
        ContextCompat.getColor(view.context, color),
        PorterDuff.Mode.SRC_IN
      )
    }
  }

  @JvmStatic
  fun setTextColor(view: TextView, color: Int? = null) {
    // A null color leaves the current text color unchanged instead of resetting it.
    if (color != null) {
      view.setTextColor(ContextCompat.getColor(view.context, color))
    }
  }

  /**
   * The first text shows at once; each time the listener fires, the next one follows, wrapping by
   * modulo, so three texts cycle 0, 1, 2, 0. texts must hold at least one entry, since texts[0] is
   * read straight away.
   */
  @JvmStatic
  fun setTicker(view: HTextView?, texts: Array<String>) {
    var index = 0
    view?.animateText(texts[index])
    view?.setAnimationListener {
      view.animateText(texts[++index % texts.size])
    }
  }

  @JvmStatic
  fun setAnimation(view: View, anim: Int = R.anim.slide_in_top) {
    // Assigning the animation does not start it by hand; it plays the next time the view is drawn.
    view.animation = AnimationUtils.loadAnimation(view.context, anim)
  }

  @JvmStatic
  fun bindDrawer(
    view: NavigationView,
    viewModel: MainViewModel
  ) {
    // The binding is inflated without a parent, given the view model and flushed at once, so the
    // header already shows values when it is added. Each call adds another header.
    val navHeader = LayoutMainNavHeaderBinding.inflate(LayoutInflater.from(view.context))
    navHeader.setViewModel(viewModel)
    navHeader.executePendingBindings()
    view.addHeaderView(navHeader.root)
  }

  @JvmStatic
  fun expandableHtml(view: EllipsisTextView, expandableHtml: ExpandableHtml) {
    view.text = expandableHtml.html
    // Runs after the text is set, because addWebLinks reads view.text.
    addWebLinks(view)
    view.movementMethod = LinkMovementMethod.getInstance()
    // The same ExpandableHtml item is handed to the listener that reacts to ellipsizing.
    view.setEllipsesListener(ExpandableHtmlListener(expandableHtml))
  }

  @JvmStatic
  fun onScroll(view: RecyclerView, onBadgeListener: BadgeScrollListener) {
    // Every call adds another scroll listener, so binding the same view twice forwards each event
    // twice.
    view.addOnScrollListener(
      object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
          recyclerView: RecyclerView,
          dx: Int,
          dy: Int
        ) {
          super.onScrolled(recyclerView, dx, dy)
          onBadgeListener.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(
          recyclerView: RecyclerView,
          newState: Int
        ) {
          super.onScrollStateChanged(recyclerView, newState)
          onBadgeListener.onScrollStateChanged(
            recyclerView, newState
          )
        }
      }
    )
  }

  @JvmStatic
  fun scrollToItem(view: RecyclerView, position: Int) {
    // Jumps without animation; with no layout manager set, nothing happens.
    view.layoutManager?.scrollToPosition(position)
  }

  @JvmStatic
  fun textSwitcher(view: TextSwitcher, text: String? = "") {
    view.setText(text)
    // Marks the switcher to be laid out again on the next pass, since the new text may have a
    // different size.
    view.forceLayout()
  }

  @JvmStatic
  fun textSwitcher(view: TextSwitcher, textRes: Int) {
    // 0 is not a valid resource id, so it clears the text rather than letting getText throw;
    // bindTitle and bindText do the same.
    if (textRes == 0) view.setText("")
    else view.setText(view.context.getText(textRes))
    view.forceLayout()
  }

  @JvmStatic
  fun bindTitle(view: CollapsingToolbarLayout, textRes: Int) {
    if (textRes == 0) view.title = ""
    else view.title = view.context.getText(textRes)
    view.forceLayout()
  }

  @JvmStatic
  fun bindText(view: TextView, textRes: Int) {
    if (textRes == 0) view.text = ""
    else view.setText(textRes)
  }

  @JvmStatic
  fun setHtml(view: TextView, textRes: Int, interactive: Boolean = true) {
    view.text = ResourceUtils.fromHtmlRes(textRes)
    // false leaves whatever movement method the view already had.
    if (interactive) view.movementMethod = LinkMovementMethod.getInstance()
  }

  @JvmStatic
  fun bindExpand(view: ExpandableLayout, expand: Boolean) {
    // The change always animates.
    view.setExpanded(expand, true)
  }

  @JvmStatic
  fun setHtmlString(view: TextView, string: String?, interactive: Boolean) {
    // A null string shows empty text. Unlike setHtml, the interactive path also links bare web
    // addresses.
    val text = string?.let { ResourceUtils.fromHtml(it) } ?: ""
    view.text = text
    Log.d("_test", "interactive:$interactive")
    if (interactive) {
      addWebLinks(view)
      view.movementMethod = LinkMovementMethod.getInstance()
    }
  }

  /** Links the bare web addresses in the text; Linkify drops the links the HTML holds, so they are set again. */
  private fun addWebLinks(view: TextView) {
    // Each existing URLSpan is saved with its start and end before Linkify runs, because these
    // positions can't be read once the spans are gone.
    val links = (view.text as? Spanned)?.let { text -> text.getSpans(0, text.length, URLSpan::class.java).map { Triple(it, text.getSpanStart(it), text.getSpanEnd(it)) } }
    // Only WEB_URLS are linked, so phone numbers and emails stay plain text.
    Linkify.addLinks(view, Linkify.WEB_URLS)
    (view.text as? Spannable)?.let { text -> links?.forEach { (link, start, end) -> text.setSpan(link, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) } }
  }

  @JvmStatic
  fun setImageUrl(view: ImageView, url: String? = null) {
    // Glide ties the request to the view's context, and a new load into the same view replaces the
    // pending one.
    Glide.with(view.context)
      .load(url)
      .into(view)
  }

  @JvmStatic
  fun setImageResource(imageView: ImageView, resource: Int) {
    // A Resources.NotFoundException is logged under the CustomBinding tag and not rethrown.
    try {
      imageView.setImageResource(resource)
    } catch (e: Resources.NotFoundException) {
      Log.e("CustomBinding", e.message.toString())
    }
  }

  @JvmStatic
  fun setVisibility(view: View, visible: Boolean) {
    view.setVisible(visible)
  }

  @JvmStatic
  @Keep
  private fun getFieldTypeByText(text: String?): TypeRule.FieldType {
    if (text == null) return TypeRule.FieldType.None
    val fieldTypes = TypeRule.FieldType.values()
    return fieldTypes.find { fieldType ->
      fieldType.toString().equals(text, true)
    } ?: TypeRule.FieldType.None
  }
}
