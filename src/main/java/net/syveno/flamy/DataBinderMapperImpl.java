/*
 * Builds data binding objects for the app's layouts. Each R.layout id maps to a small internal id
 * from 1 to 133 through a SparseIntArray. getDataBinder splits those ids into blocks of fifty and
 * hands each block to one of three switch methods, which check the root view's tag and construct
 * the matching binding class. getLayoutId goes the other way, from a root tag string such as
 * "layout/main_nav_0" to the R.layout id, using a HashMap that a nested class builds on first use.
 * convertBrIdToString reads a second nested table of property names indexed by BR id, and
 * collectDependencies lists five further mappers for library modules; a layout can only be bound
 * when its constant, SparseIntArray entry, switch case and tag string all agree.
 */
package net.syveno.flamy;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.syveno.flamy.databinding.AchievementsActivityBinding;
import net.syveno.flamy.databinding.AdvertisingActivityBinding;
import net.syveno.flamy.databinding.AvatarActivityBinding;
import net.syveno.flamy.databinding.BadgeActivityBinding;
import net.syveno.flamy.databinding.BookmarksActivityBinding;
import net.syveno.flamy.databinding.ChallengeActivityBinding;
import net.syveno.flamy.databinding.ChallengeAcceptActivityBinding;
import net.syveno.flamy.databinding.ChallengeCreateActivityBinding;
import net.syveno.flamy.databinding.ContactsActivityBinding;
import net.syveno.flamy.databinding.CravingCreateActivityBinding;
import net.syveno.flamy.databinding.EscapeActivityBinding;
import net.syveno.flamy.databinding.ExitMethodActivityBinding;
import net.syveno.flamy.databinding.FutureActivityBinding;
import net.syveno.flamy.databinding.GameDialogActivityBinding;
import net.syveno.flamy.databinding.GameSnakeActivityBinding;
import net.syveno.flamy.databinding.GamesActivityBinding;
import net.syveno.flamy.databinding.GetProActivityBinding;
import net.syveno.flamy.databinding.HelpActivityBinding;
import net.syveno.flamy.databinding.LanguagePickerActivityBinding;
import net.syveno.flamy.databinding.MainActivityBinding;
import net.syveno.flamy.databinding.MemoryGameActivityBinding;
import net.syveno.flamy.databinding.MethodActivityBinding;
import net.syveno.flamy.databinding.MilestonesActivityBinding;
import net.syveno.flamy.databinding.MotivationActivityBinding;
import net.syveno.flamy.databinding.MotivationDetailActivityBinding;
import net.syveno.flamy.databinding.NewsActivityBinding;
import net.syveno.flamy.databinding.NewsListActivityBinding;
import net.syveno.flamy.databinding.NicknameActivityBinding;
import net.syveno.flamy.databinding.OnBoardingActivityBinding;
import net.syveno.flamy.databinding.PanicActivityBinding;
import net.syveno.flamy.databinding.PrivacyConfirmActivityBinding;
import net.syveno.flamy.databinding.PurchaseListActivityBinding;
import net.syveno.flamy.databinding.PuzzleGameActivityBinding;
import net.syveno.flamy.databinding.RankingActivityBinding;
import net.syveno.flamy.databinding.RatingActivityBinding;
import net.syveno.flamy.databinding.SavingActivityBinding;
import net.syveno.flamy.databinding.SelectMethodActivityBinding;
import net.syveno.flamy.databinding.SetupActivityBinding;
import net.syveno.flamy.databinding.SignUpActivityBinding;
import net.syveno.flamy.databinding.TipCreateActivityBinding;
import net.syveno.flamy.databinding.WelcomeActivityBinding;
import net.syveno.flamy.databinding.WordsGameActivityBinding;
import net.syveno.flamy.databinding.BannerAdContainerBinding;
import net.syveno.flamy.databinding.BottomSheetSubscriptionBinding;
import net.syveno.flamy.databinding.DialogEscapeLevelBinding;
import net.syveno.flamy.databinding.DialogEscapeStartBinding;
import net.syveno.flamy.databinding.EscapeLevel0Binding;
import net.syveno.flamy.databinding.EscapeLevel1Binding;
import net.syveno.flamy.databinding.EscapeLevel2Binding;
import net.syveno.flamy.databinding.EscapeLevel3Binding;
import net.syveno.flamy.databinding.EscapeLevel4Binding;
import net.syveno.flamy.databinding.EscapeLevel5Binding;
import net.syveno.flamy.databinding.FragmentAchievementsBinding;
import net.syveno.flamy.databinding.FragmentAnalyseBinding;
import net.syveno.flamy.databinding.AnalyseCravingFragmentBinding;
import net.syveno.flamy.databinding.FragmentAnalyseListBinding;
import net.syveno.flamy.databinding.FragmentAnalyseMapBinding;
import net.syveno.flamy.databinding.FlamyFragmentBinding;
import net.syveno.flamy.databinding.FragmentHealthBinding;
import net.syveno.flamy.databinding.FragmentHomeBinding;
import net.syveno.flamy.databinding.FragmentSettingsBinding;
import net.syveno.flamy.databinding.ItemAchievementHeaderBinding;
import net.syveno.flamy.databinding.ItemAchievementBinding;
import net.syveno.flamy.databinding.ItemAchievementSpecialBinding;
import net.syveno.flamy.databinding.ItemAddMotivationBinding;
import net.syveno.flamy.databinding.ItemAnalyseBinding;
import net.syveno.flamy.databinding.ItemAvatarBinding;
import net.syveno.flamy.databinding.ItemAvatarCategoryBinding;
import net.syveno.flamy.databinding.ItemBadgeBinding;
import net.syveno.flamy.databinding.ItemBookmarkCardBinding;
import net.syveno.flamy.databinding.ItemBookmarkListBinding;
import net.syveno.flamy.databinding.ItemChallengeBinding;
import net.syveno.flamy.databinding.ItemChatMeBinding;
import net.syveno.flamy.databinding.ItemChatRecipientBinding;
import net.syveno.flamy.databinding.ItemChatRecipientMessageBinding;
import net.syveno.flamy.databinding.ItemCheckBoxBinding;
import net.syveno.flamy.databinding.ItemChipBinding;
import net.syveno.flamy.databinding.ItemContactBinding;
import net.syveno.flamy.databinding.ItemCravingBinding;
import net.syveno.flamy.databinding.ItemCravingAnalyseBinding;
import net.syveno.flamy.databinding.ItemCravingListBinding;
import net.syveno.flamy.databinding.ItemCravingValueBinding;
import net.syveno.flamy.databinding.ItemDonateBinding;
import net.syveno.flamy.databinding.ItemGameBinding;
import net.syveno.flamy.databinding.ItemHelpBinding;
import net.syveno.flamy.databinding.ItemIconBinding;
import net.syveno.flamy.databinding.ItemLanguageBinding;
import net.syveno.flamy.databinding.ItemMemoryBinding;
import net.syveno.flamy.databinding.ItemMethodBinding;
import net.syveno.flamy.databinding.ItemMilestoneBinding;
import net.syveno.flamy.databinding.ItemMotivationBinding;
import net.syveno.flamy.databinding.ItemMotivationAdsBinding;
import net.syveno.flamy.databinding.ItemNewsBinding;
import net.syveno.flamy.databinding.ItemNumberBinding;
import net.syveno.flamy.databinding.ItemNumber2Binding;
import net.syveno.flamy.databinding.ItemPanicBinding;
import net.syveno.flamy.databinding.ItemPurchaseListBinding;
import net.syveno.flamy.databinding.ItemRankingBinding;
import net.syveno.flamy.databinding.ItemSavingBinding;
import net.syveno.flamy.databinding.ItemSavingAddBinding;
import net.syveno.flamy.databinding.ItemScheduleBinding;
import net.syveno.flamy.databinding.ItemSelectProgramBinding;
import net.syveno.flamy.databinding.ItemStateBinding;
import net.syveno.flamy.databinding.ItemYearBinding;
import net.syveno.flamy.databinding.LayoutBadgeMainBinding;
import net.syveno.flamy.databinding.LayoutChallengeBinding;
import net.syveno.flamy.databinding.LayoutCurrentStatsBinding;
import net.syveno.flamy.databinding.LayoutDonateBinding;
import net.syveno.flamy.databinding.LayoutHeaderPreparationBinding;
import net.syveno.flamy.databinding.LayoutHeaderQuitBinding;
import net.syveno.flamy.databinding.LayoutHeaderRestartBinding;
import net.syveno.flamy.databinding.LayoutHeaderSlowDownBinding;
import net.syveno.flamy.databinding.LayoutMainNavHeaderBinding;
import net.syveno.flamy.databinding.LayoutMilestonesBinding;
import net.syveno.flamy.databinding.LayoutNumberPadBinding;
import net.syveno.flamy.databinding.LayoutProAnalyseMapBinding;
import net.syveno.flamy.databinding.LayoutProVersionBinding;
import net.syveno.flamy.databinding.LayoutRatingBinding;
import net.syveno.flamy.databinding.LayoutSavingBinding;
import net.syveno.flamy.databinding.MainNavBinding;
import net.syveno.flamy.databinding.PageFeatureBinding;
import net.syveno.flamy.databinding.PagePrepare2Binding;
import net.syveno.flamy.databinding.PagePrepare3Binding;
import net.syveno.flamy.databinding.PagePrepare4Binding;
import net.syveno.flamy.databinding.PagePrepare5Binding;
import net.syveno.flamy.databinding.PagePrepareLastBinding;
import net.syveno.flamy.databinding.PageSetupAgeBinding;
import net.syveno.flamy.databinding.PageSetupCigarettesCountBinding;
import net.syveno.flamy.databinding.PageSetupCigarettesPerBoxBinding;
import net.syveno.flamy.databinding.PageSetupHowLongBinding;
import net.syveno.flamy.databinding.PageSetupPricePerBoxBinding;
import net.syveno.flamy.databinding.PageSetupQuitDateBinding;
import net.syveno.flamy.databinding.PageStateBinding;

/**
 * Extends the library's DataBinderMapper and keeps only static tables, so every instance answers
 * the same way; only the mappers from collectDependencies are new objects on each call. Lookups
 * that miss return null or 0 rather than throwing, while a registered layout whose root view has a
 * missing or mismatched tag throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats anything not above 0 as an unknown layout, so 0 must stay unused. These
     * are compile-time constants so that the switch statements can use them as case labels.
     */
    private static final int LAYOUT_ACTIVITYACHIEVEMENTS = 1;

    /**
     * The activity layouts take ids 1 to 42, declared in the same order as their puts and switch
     * cases. Declaration order has no effect on lookups, because only each numeric value decides
     * which block handles it, but matching order keeps the three places easy to compare.
     */
    private static final int LAYOUT_ACTIVITYADVERTISING = 2;

    private static final int LAYOUT_ACTIVITYAVATAR = 3;

    private static final int LAYOUT_ACTIVITYBADGE = 4;

    private static final int LAYOUT_ACTIVITYBOOKMARKS = 5;

    private static final int LAYOUT_ACTIVITYCHALLENGE = 6;

    private static final int LAYOUT_ACTIVITYCHALLENGEACCEPT = 7;

    private static final int LAYOUT_ACTIVITYCHALLENGECREATE = 8;

    private static final int LAYOUT_ACTIVITYCONTACTS = 9;

    private static final int LAYOUT_ACTIVITYCRAVINGCREATE = 10;

    private static final int LAYOUT_ACTIVITYESCAPE = 11;

    private static final int LAYOUT_ACTIVITYEXITMETHOD = 12;

    private static final int LAYOUT_ACTIVITYFUTURE = 13;

    private static final int LAYOUT_ACTIVITYGAMEDIALOG = 14;

    private static final int LAYOUT_ACTIVITYGAMESNAKE = 15;

    private static final int LAYOUT_ACTIVITYGAMES = 16;

    private static final int LAYOUT_ACTIVITYGETPRO = 17;

    private static final int LAYOUT_ACTIVITYHELP = 18;

    private static final int LAYOUT_ACTIVITYLANGUAGEPICKER = 19;

    /**
     * Value 20 gives (20 - 1) / 50 = 0 in getDataBinder, so activity_main is built by
     * internalGetViewDataBinding0.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 20;

    private static final int LAYOUT_ACTIVITYMEMORYGAME = 21;

    private static final int LAYOUT_ACTIVITYMETHOD = 22;

    private static final int LAYOUT_ACTIVITYMILESTONES = 23;

    private static final int LAYOUT_ACTIVITYMOTIVATION = 24;

    private static final int LAYOUT_ACTIVITYMOTIVATIONDETAIL = 25;

    private static final int LAYOUT_ACTIVITYNEWS = 26;

    private static final int LAYOUT_ACTIVITYNEWSLIST = 27;

    private static final int LAYOUT_ACTIVITYNICKNAME = 28;

    private static final int LAYOUT_ACTIVITYONBOARDING = 29;

    private static final int LAYOUT_ACTIVITYPANIC = 30;

    private static final int LAYOUT_ACTIVITYPRIVACYCONFIRM = 31;

    private static final int LAYOUT_ACTIVITYPURCHASELIST = 32;

    private static final int LAYOUT_ACTIVITYPUZZLEGAME = 33;

    private static final int LAYOUT_ACTIVITYRANKING = 34;

    private static final int LAYOUT_ACTIVITYRATING = 35;

    private static final int LAYOUT_ACTIVITYSAVING = 36;

    private static final int LAYOUT_ACTIVITYSELECTMETHOD = 37;

    private static final int LAYOUT_ACTIVITYSETUP = 38;

    private static final int LAYOUT_ACTIVITYSIGNUP = 39;

    private static final int LAYOUT_ACTIVITYTIPCREATE = 40;

    private static final int LAYOUT_ACTIVITYWELCOME = 41;

    /**
     * Last activity id. Ids 43 to 46 follow for the banner ad container, the subscription bottom
     * sheet and the two escape dialogs, all still inside the first block of fifty.
     */
    private static final int LAYOUT_ACTIVITYWORDSGAME = 42;

    /**
     * banner_ad_container, 43, is the first layout here that is not an activity; its binding
     * class, BannerAdContainerBinding, keeps the layout name in its original word order.
     */
    private static final int LAYOUT_BANNERADCONTAINER = 43;

    private static final int LAYOUT_BOTTOMSHEETSUBSCRIPTION = 44;

    private static final int LAYOUT_DIALOGESCAPELEVEL = 45;

    private static final int LAYOUT_DIALOGESCAPESTART = 46;

    /**
     * escape_level_0 to escape_level_5 take ids 47 to 52, which straddle a block boundary: levels
     * 0 to 3 (47 to 50) are built in internalGetViewDataBinding0 and levels 4 and 5 (51 and 52) in
     * internalGetViewDataBinding1.
     */
    private static final int LAYOUT_ESCAPELEVEL0 = 47;

    private static final int LAYOUT_ESCAPELEVEL1 = 48;

    private static final int LAYOUT_ESCAPELEVEL2 = 49;

    /**
     * Id 50 is the top of the first block: (50 - 1) / 50 = 0, so escape_level_3 is still handled
     * by internalGetViewDataBinding0.
     */
    private static final int LAYOUT_ESCAPELEVEL3 = 50;

    /**
     * Id 51 starts the second block: (51 - 1) / 50 = 1. Renumbering any constant across 50/51 or
     * 100/101 means moving its case into the other switch method; otherwise getDataBinder routes
     * it to a method whose switch has no case for it and returns null.
     */
    private static final int LAYOUT_ESCAPELEVEL4 = 51;

    private static final int LAYOUT_ESCAPELEVEL5 = 52;

    /**
     * Fragment layouts take ids 53 to 61, all inside the second block.
     */
    private static final int LAYOUT_FRAGMENTACHIEVEMENTS = 53;

    private static final int LAYOUT_FRAGMENTANALYSE = 54;

    /**
     * The constant follows the layout name fragment_analyse_craving, but the class it leads to is
     * AnalyseCravingFragmentBinding, with the Fragment word at the end. Several bindings here
     * reorder the layout name this way, so search by constant or tag rather than by class name.
     */
    private static final int LAYOUT_FRAGMENTANALYSECRAVING = 55;

    private static final int LAYOUT_FRAGMENTANALYSELIST = 56;

    private static final int LAYOUT_FRAGMENTANALYSEMAP = 57;

    private static final int LAYOUT_FRAGMENTFLAMY = 58;

    private static final int LAYOUT_FRAGMENTHEALTH = 59;

    private static final int LAYOUT_FRAGMENTHOME = 60;

    /**
     * fragment_settings, 61, closes the run of fragment layouts; item layouts start at 62.
     */
    private static final int LAYOUT_FRAGMENTSETTINGS = 61;

    /**
     * Named after the layout item_achievememt_header, spelled exactly as in R.layout and in the
     * tag string. Its binding class is ItemAchievementHeaderBinding, so a text search for either
     * spelling misses the other.
     */
    private static final int LAYOUT_ITEMACHIEVEMEMTHEADER = 62;

    private static final int LAYOUT_ITEMACHIEVEMENT = 63;

    private static final int LAYOUT_ITEMACHIEVEMENTSPECIAL = 64;

    private static final int LAYOUT_ITEMADDMOTIVATION = 65;

    private static final int LAYOUT_ITEMANALYSE = 66;

    private static final int LAYOUT_ITEMAVATAR = 67;

    private static final int LAYOUT_ITEMAVATARCATEGORY = 68;

    private static final int LAYOUT_ITEMBADGE = 69;

    private static final int LAYOUT_ITEMBOOKMARKCARD = 70;

    private static final int LAYOUT_ITEMBOOKMARKLIST = 71;

    private static final int LAYOUT_ITEMCHALLENGE = 72;

    private static final int LAYOUT_ITEMCHATME = 73;

    private static final int LAYOUT_ITEMCHATRECIPIENT = 74;

    private static final int LAYOUT_ITEMCHATRECIPIENTMESSAGE = 75;

    private static final int LAYOUT_ITEMCHECKBOX = 76;

    private static final int LAYOUT_ITEMCHIP = 77;

    private static final int LAYOUT_ITEMCONTACT = 78;

    private static final int LAYOUT_ITEMCRAVING = 79;

    private static final int LAYOUT_ITEMCRAVINGANALYSE = 80;

    private static final int LAYOUT_ITEMCRAVINGLIST = 81;

    private static final int LAYOUT_ITEMCRAVINGVALUE = 82;

    private static final int LAYOUT_ITEMDONATE = 83;

    private static final int LAYOUT_ITEMGAME = 84;

    private static final int LAYOUT_ITEMHELP = 85;

    private static final int LAYOUT_ITEMICON = 86;

    private static final int LAYOUT_ITEMLANGUAGE = 87;

    private static final int LAYOUT_ITEMMEMORY = 88;

    private static final int LAYOUT_ITEMMETHOD = 89;

    private static final int LAYOUT_ITEMMILESTONE = 90;

    private static final int LAYOUT_ITEMMOTIVATION = 91;

    private static final int LAYOUT_ITEMMOTIVATIONADS = 92;

    private static final int LAYOUT_ITEMNEWS = 93;

    private static final int LAYOUT_ITEMNUMBER = 94;

    private static final int LAYOUT_ITEMNUMBER2 = 95;

    private static final int LAYOUT_ITEMPANIC = 96;

    private static final int LAYOUT_ITEMPURCHASELIST = 97;

    private static final int LAYOUT_ITEMRANKING = 98;

    private static final int LAYOUT_ITEMSAVING = 99;

    /**
     * Id 100 closes the second block: (100 - 1) / 50 = 1.
     */
    private static final int LAYOUT_ITEMSCHEDULE = 100;

    /**
     * Id 101 opens the third block: (101 - 1) / 50 = 2, which routes item_select_program and every
     * layout after it to internalGetViewDataBinding2.
     */
    private static final int LAYOUT_ITEMSELECTPROGRAM = 101;

    private static final int LAYOUT_ITEMSTATE = 102;

    private static final int LAYOUT_ITEMYEAR = 103;

    /**
     * The layout_ files take 104 to 118. Their constants read LAYOUT_LAYOUT because each layout
     * name itself begins with layout_.
     */
    private static final int LAYOUT_LAYOUTBADGEMAIN = 104;

    private static final int LAYOUT_LAYOUTCHALLENGE = 105;

    private static final int LAYOUT_LAYOUTCURRENTSTATS = 106;

    private static final int LAYOUT_LAYOUTDONATE = 107;

    private static final int LAYOUT_LAYOUTHEADERPREPARATION = 108;

    private static final int LAYOUT_LAYOUTHEADERQUIT = 109;

    private static final int LAYOUT_LAYOUTHEADERRESTART = 110;

    private static final int LAYOUT_LAYOUTHEADERSLOWDOWN = 111;

    private static final int LAYOUT_LAYOUTMAINNAVHEADER = 112;

    private static final int LAYOUT_LAYOUTMILESTONES = 113;

    private static final int LAYOUT_LAYOUTNUMBERPAD = 114;

    private static final int LAYOUT_LAYOUTPROANALYSEMAP = 115;

    private static final int LAYOUT_LAYOUTPROVERSION = 116;

    private static final int LAYOUT_LAYOUTRATING = 117;

    private static final int LAYOUT_LAYOUTSAVING = 118;

    /**
     * main_nav is 119 and layout_main_nav_header is 112; the two are separate resources with
     * separate entries in every table.
     */
    private static final int LAYOUT_MAINNAV = 119;

    private static final int LAYOUT_PAGEFEATURE = 120;

    private static final int LAYOUT_PAGEPREPARE2 = 121;

    private static final int LAYOUT_PAGEPREPARE3 = 122;

    private static final int LAYOUT_PAGEPREPARE4 = 123;

    private static final int LAYOUT_PAGEPREPARE5 = 124;

    private static final int LAYOUT_PAGEPREPARELAST = 125;

    private static final int LAYOUT_PAGESETUPAGE = 126;

    private static final int LAYOUT_PAGESETUPCIGARETTESCOUNT = 127;

    private static final int LAYOUT_PAGESETUPCIGARETTESPERBOX = 128;

    private static final int LAYOUT_PAGESETUPHOWLONG = 129;

    private static final int LAYOUT_PAGESETUPPRICEPERBOX = 130;

    private static final int LAYOUT_PAGESETUPQUITDATE = 131;

    /**
     * Ids 120 to 132 cover the page layouts, all inside the third block.
     */
    private static final int LAYOUT_PAGESTATE = 132;

    /**
     * item_saving_add is numbered 133, after page_state, rather than next to item_saving at 99.
     * Its put, switch case and tag entry are likewise placed last, and internalGetViewDataBinding2
     * builds it, not internalGetViewDataBinding1 beside item_saving.
     */
    private static final int LAYOUT_ITEMSAVINGADD = 133;

    /**
     * Keyed by R.layout resource id, with the internal id as the value. The initial capacity of
     * 133 matches the number of put calls, so filling the table does not grow it. A lookup for an
     * unregistered layout returns 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(133);

    static {
        // Fills the table once, during class initialization, so it is complete before any
        // getDataBinder call. Keys are R.layout ids and values are the internal constants; a
        // second put with an existing R.layout key would replace the earlier value rather than add
        // an entry.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_achievements, LAYOUT_ACTIVITYACHIEVEMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advertising, LAYOUT_ACTIVITYADVERTISING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_avatar, LAYOUT_ACTIVITYAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_badge, LAYOUT_ACTIVITYBADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bookmarks, LAYOUT_ACTIVITYBOOKMARKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge, LAYOUT_ACTIVITYCHALLENGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_accept, LAYOUT_ACTIVITYCHALLENGEACCEPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_create, LAYOUT_ACTIVITYCHALLENGECREATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts, LAYOUT_ACTIVITYCONTACTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_craving_create, LAYOUT_ACTIVITYCRAVINGCREATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_escape, LAYOUT_ACTIVITYESCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exit_method, LAYOUT_ACTIVITYEXITMETHOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_future, LAYOUT_ACTIVITYFUTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_dialog, LAYOUT_ACTIVITYGAMEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_snake, LAYOUT_ACTIVITYGAMESNAKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_games, LAYOUT_ACTIVITYGAMES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_pro, LAYOUT_ACTIVITYGETPRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_picker, LAYOUT_ACTIVITYLANGUAGEPICKER);
        // Example: R.layout.activity_main maps to 20, which getDataBinder turns into block (20 -
        // 1) / 50 = 0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_memory_game, LAYOUT_ACTIVITYMEMORYGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_method, LAYOUT_ACTIVITYMETHOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_milestones, LAYOUT_ACTIVITYMILESTONES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_motivation, LAYOUT_ACTIVITYMOTIVATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_motivation_detail, LAYOUT_ACTIVITYMOTIVATIONDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news, LAYOUT_ACTIVITYNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_list, LAYOUT_ACTIVITYNEWSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nickname, LAYOUT_ACTIVITYNICKNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panic, LAYOUT_ACTIVITYPANIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_confirm, LAYOUT_ACTIVITYPRIVACYCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_list, LAYOUT_ACTIVITYPURCHASELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_puzzle_game, LAYOUT_ACTIVITYPUZZLEGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rating, LAYOUT_ACTIVITYRATING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_saving, LAYOUT_ACTIVITYSAVING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_method, LAYOUT_ACTIVITYSELECTMETHOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setup, LAYOUT_ACTIVITYSETUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tip_create, LAYOUT_ACTIVITYTIPCREATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_words_game, LAYOUT_ACTIVITYWORDSGAME);
        // From here the puts leave the activity group. Each key is still R.layout.<name>, and each
        // value is the constant named after that layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_ad_container, LAYOUT_BANNERADCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_subscription, LAYOUT_BOTTOMSHEETSUBSCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_escape_level, LAYOUT_DIALOGESCAPELEVEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_escape_start, LAYOUT_DIALOGESCAPESTART);
        // The six escape_level puts hold 47 to 52. The block split falls between escape_level_3
        // and escape_level_4, not at the end of this group.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.escape_level_0, LAYOUT_ESCAPELEVEL0);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.escape_level_1, LAYOUT_ESCAPELEVEL1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.escape_level_2, LAYOUT_ESCAPELEVEL2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.escape_level_3, LAYOUT_ESCAPELEVEL3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.escape_level_4, LAYOUT_ESCAPELEVEL4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.escape_level_5, LAYOUT_ESCAPELEVEL5);
        // fragment_achievements gets 53, and (53 - 1) / 50 = 1 sends it to the second method.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_achievements, LAYOUT_FRAGMENTACHIEVEMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_analyse, LAYOUT_FRAGMENTANALYSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_analyse_craving, LAYOUT_FRAGMENTANALYSECRAVING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_analyse_list, LAYOUT_FRAGMENTANALYSELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_analyse_map, LAYOUT_FRAGMENTANALYSEMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flamy, LAYOUT_FRAGMENTFLAMY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health, LAYOUT_FRAGMENTHEALTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        // Keyed by R.layout.item_achievememt_header, spelled as the resource is, so the constant
        // and key both follow the resource name.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_achievememt_header, LAYOUT_ITEMACHIEVEMEMTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_achievement, LAYOUT_ITEMACHIEVEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_achievement_special, LAYOUT_ITEMACHIEVEMENTSPECIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_motivation, LAYOUT_ITEMADDMOTIVATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_analyse, LAYOUT_ITEMANALYSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_avatar, LAYOUT_ITEMAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_avatar_category, LAYOUT_ITEMAVATARCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_badge, LAYOUT_ITEMBADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_card, LAYOUT_ITEMBOOKMARKCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_list, LAYOUT_ITEMBOOKMARKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_challenge, LAYOUT_ITEMCHALLENGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_me, LAYOUT_ITEMCHATME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_recipient, LAYOUT_ITEMCHATRECIPIENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_recipient_message, LAYOUT_ITEMCHATRECIPIENTMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_check_box, LAYOUT_ITEMCHECKBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chip, LAYOUT_ITEMCHIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_craving, LAYOUT_ITEMCRAVING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_craving_analyse, LAYOUT_ITEMCRAVINGANALYSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_craving_list, LAYOUT_ITEMCRAVINGLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_craving_value, LAYOUT_ITEMCRAVINGVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_donate, LAYOUT_ITEMDONATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game, LAYOUT_ITEMGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_help, LAYOUT_ITEMHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_icon, LAYOUT_ITEMICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language, LAYOUT_ITEMLANGUAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_memory, LAYOUT_ITEMMEMORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_method, LAYOUT_ITEMMETHOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_milestone, LAYOUT_ITEMMILESTONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_motivation, LAYOUT_ITEMMOTIVATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_motivation_ads, LAYOUT_ITEMMOTIVATIONADS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news, LAYOUT_ITEMNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_number, LAYOUT_ITEMNUMBER);
        // item_number_2 (95) is a separate resource from item_number (94), with its own put and
        // its own case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_number_2, LAYOUT_ITEMNUMBER2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_panic, LAYOUT_ITEMPANIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_purchase_list, LAYOUT_ITEMPURCHASELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking, LAYOUT_ITEMRANKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_saving, LAYOUT_ITEMSAVING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule, LAYOUT_ITEMSCHEDULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_program, LAYOUT_ITEMSELECTPROGRAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_state, LAYOUT_ITEMSTATE);
        // item_year (103) ends the run of item layouts, apart from item_saving_add, which is
        // registered at the very end with 133.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_year, LAYOUT_ITEMYEAR);
        // layout_badge_main is 104, so it falls in the third block.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_badge_main, LAYOUT_LAYOUTBADGEMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_challenge, LAYOUT_LAYOUTCHALLENGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_current_stats, LAYOUT_LAYOUTCURRENTSTATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_donate, LAYOUT_LAYOUTDONATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_preparation, LAYOUT_LAYOUTHEADERPREPARATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_quit, LAYOUT_LAYOUTHEADERQUIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_restart, LAYOUT_LAYOUTHEADERRESTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_slow_down, LAYOUT_LAYOUTHEADERSLOWDOWN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_nav_header, LAYOUT_LAYOUTMAINNAVHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_milestones, LAYOUT_LAYOUTMILESTONES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_number_pad, LAYOUT_LAYOUTNUMBERPAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pro_analyse_map, LAYOUT_LAYOUTPROANALYSEMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pro_version, LAYOUT_LAYOUTPROVERSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rating, LAYOUT_LAYOUTRATING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_saving, LAYOUT_LAYOUTSAVING);
        // R.layout.main_nav maps to 119.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_nav, LAYOUT_MAINNAV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_feature, LAYOUT_PAGEFEATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_prepare_2, LAYOUT_PAGEPREPARE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_prepare_3, LAYOUT_PAGEPREPARE3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_prepare_4, LAYOUT_PAGEPREPARE4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_prepare_5, LAYOUT_PAGEPREPARE5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_prepare_last, LAYOUT_PAGEPREPARELAST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_setup_age, LAYOUT_PAGESETUPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_setup_cigarettes_count, LAYOUT_PAGESETUPCIGARETTESCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_setup_cigarettes_per_box, LAYOUT_PAGESETUPCIGARETTESPERBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_setup_how_long, LAYOUT_PAGESETUPHOWLONG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_setup_price_per_box, LAYOUT_PAGESETUPPRICEPERBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_setup_quit_date, LAYOUT_PAGESETUPQUITDATE);
        // page_state is 132, the last of the page layouts.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_state, LAYOUT_PAGESTATE);
        // The 133rd put, matching the SparseIntArray capacity. Adding a layout without raising
        // that capacity still works, but the array has to grow once.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_saving_add, LAYOUT_ITEMSAVINGADD);
    }
     /**
      * Builds bindings for internal ids 1 to 50, from activity_achievements through
      * escape_level_3. Each case accepts only the exact tag string for its layout and otherwise
      * throws IllegalArgumentException naming the layout and the tag received. The closing return
      * null is reached only for an id outside this block, which getDataBinder does not send here.
      */
     private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
        switch(internalId) {
                // Every case follows one pattern: compare the root view's tag with a fixed string,
                // construct the binding from the component and view on a match, and throw
                // otherwise. The braces give each case its own scope, and the throw ends it, so no
                // case falls through to the next.
                case LAYOUT_ACTIVITYACHIEVEMENTS: {
                    // The literal sits on the left of equals, so a tag that is not a String fails
                    // the test and leads to the throw instead of a ClassCastException. A null tag
                    // never reaches here because getDataBinder rejects it first.
                    if ("layout/activity_achievements_0".equals(tag)) {
                        // The binding class name does not follow the layout name:
                        // activity_achievements yields AchievementsActivityBinding, with the
                        // Activity word moved to the end. The same swap holds for every activity_
                        // layout in this method.
                        return new AchievementsActivityBinding(component, view);
                    }
                    // String concatenation calls the tag's toString, so a wrong tag of another
                    // type, such as the Integer 7, produces a message ending in "Received: 7".
                    throw new IllegalArgumentException("The tag for activity_achievements is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYADVERTISING: {
                    if ("layout/activity_advertising_0".equals(tag)) {
                        return new AdvertisingActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_advertising is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYAVATAR: {
                    if ("layout/activity_avatar_0".equals(tag)) {
                        return new AvatarActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_avatar is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYBADGE: {
                    if ("layout/activity_badge_0".equals(tag)) {
                        return new BadgeActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_badge is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYBOOKMARKS: {
                    if ("layout/activity_bookmarks_0".equals(tag)) {
                        return new BookmarksActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bookmarks is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCHALLENGE: {
                    if ("layout/activity_challenge_0".equals(tag)) {
                        return new ChallengeActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_challenge is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCHALLENGEACCEPT: {
                    if ("layout/activity_challenge_accept_0".equals(tag)) {
                        return new ChallengeAcceptActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_challenge_accept is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCHALLENGECREATE: {
                    if ("layout/activity_challenge_create_0".equals(tag)) {
                        return new ChallengeCreateActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_challenge_create is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCONTACTS: {
                    if ("layout/activity_contacts_0".equals(tag)) {
                        return new ContactsActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contacts is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCRAVINGCREATE: {
                    if ("layout/activity_craving_create_0".equals(tag)) {
                        return new CravingCreateActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_craving_create is invalid. Received: " + tag);
                }
                // activity_escape (11) is a single screen layout; the escape_level and
                // dialog_escape layouts further down have their own ids and cases.
                case LAYOUT_ACTIVITYESCAPE: {
                    if ("layout/activity_escape_0".equals(tag)) {
                        return new EscapeActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_escape is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYEXITMETHOD: {
                    if ("layout/activity_exit_method_0".equals(tag)) {
                        return new ExitMethodActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exit_method is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFUTURE: {
                    if ("layout/activity_future_0".equals(tag)) {
                        return new FutureActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_future is invalid. Received: " + tag);
                }
                // activity_game_dialog builds GameDialogActivityBinding, following the same
                // pattern of moving Activity to the end.
                case LAYOUT_ACTIVITYGAMEDIALOG: {
                    if ("layout/activity_game_dialog_0".equals(tag)) {
                        return new GameDialogActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGAMESNAKE: {
                    if ("layout/activity_game_snake_0".equals(tag)) {
                        return new GameSnakeActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game_snake is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGAMES: {
                    if ("layout/activity_games_0".equals(tag)) {
                        return new GamesActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_games is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGETPRO: {
                    if ("layout/activity_get_pro_0".equals(tag)) {
                        return new GetProActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_get_pro is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYHELP: {
                    if ("layout/activity_help_0".equals(tag)) {
                        return new HelpActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLANGUAGEPICKER: {
                    if ("layout/activity_language_picker_0".equals(tag)) {
                        return new LanguagePickerActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_language_picker is invalid. Received: " + tag);
                }
                // activity_main (id 20) is matched only by the tag string layout/activity_main_0,
                // the same key that InnerLayoutIdLookup maps back to R.layout.activity_main.
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMEMORYGAME: {
                    if ("layout/activity_memory_game_0".equals(tag)) {
                        return new MemoryGameActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_memory_game is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMETHOD: {
                    if ("layout/activity_method_0".equals(tag)) {
                        return new MethodActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_method is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMILESTONES: {
                    if ("layout/activity_milestones_0".equals(tag)) {
                        return new MilestonesActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_milestones is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMOTIVATION: {
                    if ("layout/activity_motivation_0".equals(tag)) {
                        return new MotivationActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_motivation is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMOTIVATIONDETAIL: {
                    if ("layout/activity_motivation_detail_0".equals(tag)) {
                        return new MotivationDetailActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_motivation_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYNEWS: {
                    if ("layout/activity_news_0".equals(tag)) {
                        return new NewsActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYNEWSLIST: {
                    if ("layout/activity_news_list_0".equals(tag)) {
                        return new NewsListActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_news_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYNICKNAME: {
                    if ("layout/activity_nickname_0".equals(tag)) {
                        return new NicknameActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nickname is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYONBOARDING: {
                    if ("layout/activity_on_boarding_0".equals(tag)) {
                        return new OnBoardingActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPANIC: {
                    if ("layout/activity_panic_0".equals(tag)) {
                        return new PanicActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_panic is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPRIVACYCONFIRM: {
                    if ("layout/activity_privacy_confirm_0".equals(tag)) {
                        return new PrivacyConfirmActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy_confirm is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPURCHASELIST: {
                    if ("layout/activity_purchase_list_0".equals(tag)) {
                        return new PurchaseListActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_purchase_list is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPUZZLEGAME: {
                    if ("layout/activity_puzzle_game_0".equals(tag)) {
                        return new PuzzleGameActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_puzzle_game is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYRANKING: {
                    if ("layout/activity_ranking_0".equals(tag)) {
                        return new RankingActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYRATING: {
                    if ("layout/activity_rating_0".equals(tag)) {
                        return new RatingActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_rating is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSAVING: {
                    if ("layout/activity_saving_0".equals(tag)) {
                        return new SavingActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_saving is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSELECTMETHOD: {
                    if ("layout/activity_select_method_0".equals(tag)) {
                        return new SelectMethodActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_method is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETUP: {
                    if ("layout/activity_setup_0".equals(tag)) {
                        return new SetupActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setup is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSIGNUP: {
                    if ("layout/activity_sign_up_0".equals(tag)) {
                        return new SignUpActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTIPCREATE: {
                    if ("layout/activity_tip_create_0".equals(tag)) {
                        return new TipCreateActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tip_create is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWELCOME: {
                    if ("layout/activity_welcome_0".equals(tag)) {
                        return new WelcomeActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
                }
                // activity_words_game, id 42, is the last activity case. The cases after it mostly
                // keep the layout name order in the class name, such as BannerAdContainerBinding.
                case LAYOUT_ACTIVITYWORDSGAME: {
                    if ("layout/activity_words_game_0".equals(tag)) {
                        return new WordsGameActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_words_game is invalid. Received: " + tag);
                }
                case LAYOUT_BANNERADCONTAINER: {
                    if ("layout/banner_ad_container_0".equals(tag)) {
                        return new BannerAdContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for banner_ad_container is invalid. Received: " + tag);
                }
                case LAYOUT_BOTTOMSHEETSUBSCRIPTION: {
                    if ("layout/bottom_sheet_subscription_0".equals(tag)) {
                        return new BottomSheetSubscriptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_subscription is invalid. Received: " + tag);
                }
                // dialog_escape_level and dialog_escape_start keep the layout name order in their
                // classes, DialogEscapeLevelBinding and DialogEscapeStartBinding.
                case LAYOUT_DIALOGESCAPELEVEL: {
                    if ("layout/dialog_escape_level_0".equals(tag)) {
                        return new DialogEscapeLevelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_escape_level is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGESCAPESTART: {
                    if ("layout/dialog_escape_start_0".equals(tag)) {
                        return new DialogEscapeStartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_escape_start is invalid. Received: " + tag);
                }
                // The tag for escape_level_0 is layout/escape_level_0_0: the layout's own trailing
                // digit comes before the _0 ending that every tag here carries, so the literal
                // needs both.
                case LAYOUT_ESCAPELEVEL0: {
                    if ("layout/escape_level_0_0".equals(tag)) {
                        return new EscapeLevel0Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for escape_level_0 is invalid. Received: " + tag);
                }
                case LAYOUT_ESCAPELEVEL1: {
                    if ("layout/escape_level_1_0".equals(tag)) {
                        return new EscapeLevel1Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for escape_level_1 is invalid. Received: " + tag);
                }
                case LAYOUT_ESCAPELEVEL2: {
                    if ("layout/escape_level_2_0".equals(tag)) {
                        return new EscapeLevel2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for escape_level_2 is invalid. Received: " + tag);
                }
                // escape_level_3, id 50, is the last case this method can receive; levels 4 and 5
                // are built in internalGetViewDataBinding1.
                case LAYOUT_ESCAPELEVEL3: {
                    if ("layout/escape_level_3_0".equals(tag)) {
                        return new EscapeLevel3Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for escape_level_3 is invalid. Received: " + tag);
                }
        }
        // Reached only when internalId matches none of the fifty cases, that is, when the id
        // belongs to another block; getDataBinder passes this null back unchanged.
        return null;
    }

    /**
     * Builds bindings for internal ids 51 to 100, from escape_level_4 through item_schedule, with
     * the same tag check and exception text as the first block. getDataBinder picks this method
     * when (internalId - 1) / 50 equals 1.
     */
    private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
        switch(internalId) {
                // Id 51, the first in this block. Its group, the escape levels, began in the
                // previous method.
                case LAYOUT_ESCAPELEVEL4: {
                    if ("layout/escape_level_4_0".equals(tag)) {
                        return new EscapeLevel4Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for escape_level_4 is invalid. Received: " + tag);
                }
                case LAYOUT_ESCAPELEVEL5: {
                    if ("layout/escape_level_5_0".equals(tag)) {
                        return new EscapeLevel5Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for escape_level_5 is invalid. Received: " + tag);
                }
                // Fragment cases run from id 53 to 61. fragment_achievements, fragment_analyse,
                // fragment_analyse_list, fragment_analyse_map, fragment_health, fragment_home and
                // fragment_settings keep the Fragment prefix in their class names;
                // fragment_analyse_craving and fragment_flamy do not.
                case LAYOUT_FRAGMENTACHIEVEMENTS: {
                    if ("layout/fragment_achievements_0".equals(tag)) {
                        return new FragmentAchievementsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_achievements is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTANALYSE: {
                    if ("layout/fragment_analyse_0".equals(tag)) {
                        return new FragmentAnalyseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_analyse is invalid. Received: " + tag);
                }
                // fragment_analyse_craving builds AnalyseCravingFragmentBinding, with the Fragment
                // word moved to the end.
                case LAYOUT_FRAGMENTANALYSECRAVING: {
                    if ("layout/fragment_analyse_craving_0".equals(tag)) {
                        return new AnalyseCravingFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_analyse_craving is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTANALYSELIST: {
                    if ("layout/fragment_analyse_list_0".equals(tag)) {
                        return new FragmentAnalyseListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_analyse_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTANALYSEMAP: {
                    if ("layout/fragment_analyse_map_0".equals(tag)) {
                        return new FragmentAnalyseMapBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_analyse_map is invalid. Received: " + tag);
                }
                // fragment_flamy likewise builds FlamyFragmentBinding rather than a class with a
                // Fragment prefix.
                case LAYOUT_FRAGMENTFLAMY: {
                    if ("layout/fragment_flamy_0".equals(tag)) {
                        return new FlamyFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_flamy is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHEALTH: {
                    if ("layout/fragment_health_0".equals(tag)) {
                        return new FragmentHealthBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_health is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                // The tag literal must keep the layout's spelling, item_achievememt_header, to
                // match the root view tag, while the class built is ItemAchievementHeaderBinding.
                case LAYOUT_ITEMACHIEVEMEMTHEADER: {
                    if ("layout/item_achievememt_header_0".equals(tag)) {
                        return new ItemAchievementHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achievememt_header is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACHIEVEMENT: {
                    if ("layout/item_achievement_0".equals(tag)) {
                        return new ItemAchievementBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achievement is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACHIEVEMENTSPECIAL: {
                    if ("layout/item_achievement_special_0".equals(tag)) {
                        return new ItemAchievementSpecialBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achievement_special is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMADDMOTIVATION: {
                    if ("layout/item_add_motivation_0".equals(tag)) {
                        return new ItemAddMotivationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_add_motivation is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMANALYSE: {
                    if ("layout/item_analyse_0".equals(tag)) {
                        return new ItemAnalyseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_analyse is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMAVATAR: {
                    if ("layout/item_avatar_0".equals(tag)) {
                        return new ItemAvatarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_avatar is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMAVATARCATEGORY: {
                    if ("layout/item_avatar_category_0".equals(tag)) {
                        return new ItemAvatarCategoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_avatar_category is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMBADGE: {
                    if ("layout/item_badge_0".equals(tag)) {
                        return new ItemBadgeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_badge is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMBOOKMARKCARD: {
                    if ("layout/item_bookmark_card_0".equals(tag)) {
                        return new ItemBookmarkCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark_card is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMBOOKMARKLIST: {
                    if ("layout/item_bookmark_list_0".equals(tag)) {
                        return new ItemBookmarkListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCHALLENGE: {
                    if ("layout/item_challenge_0".equals(tag)) {
                        return new ItemChallengeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_challenge is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCHATME: {
                    if ("layout/item_chat_me_0".equals(tag)) {
                        return new ItemChatMeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_me is invalid. Received: " + tag);
                }
                // item_chat_recipient and item_chat_recipient_message are separate layouts with
                // separate tags. equals compares whole strings, so the shorter name never matches
                // the longer tag.
                case LAYOUT_ITEMCHATRECIPIENT: {
                    if ("layout/item_chat_recipient_0".equals(tag)) {
                        return new ItemChatRecipientBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_recipient is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCHATRECIPIENTMESSAGE: {
                    if ("layout/item_chat_recipient_message_0".equals(tag)) {
                        return new ItemChatRecipientMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_recipient_message is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCHECKBOX: {
                    if ("layout/item_check_box_0".equals(tag)) {
                        return new ItemCheckBoxBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_check_box is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCHIP: {
                    if ("layout/item_chip_0".equals(tag)) {
                        return new ItemChipBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chip is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCONTACT: {
                    if ("layout/item_contact_0".equals(tag)) {
                        return new ItemContactBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCRAVING: {
                    if ("layout/item_craving_0".equals(tag)) {
                        return new ItemCravingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_craving is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCRAVINGANALYSE: {
                    if ("layout/item_craving_analyse_0".equals(tag)) {
                        return new ItemCravingAnalyseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_craving_analyse is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCRAVINGLIST: {
                    if ("layout/item_craving_list_0".equals(tag)) {
                        return new ItemCravingListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_craving_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCRAVINGVALUE: {
                    if ("layout/item_craving_value_0".equals(tag)) {
                        return new ItemCravingValueBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_craving_value is invalid. Received: " + tag);
                }
                // item_donate (83) and layout_donate (107) are distinct layouts, handled in
                // different methods.
                case LAYOUT_ITEMDONATE: {
                    if ("layout/item_donate_0".equals(tag)) {
                        return new ItemDonateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_donate is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMGAME: {
                    if ("layout/item_game_0".equals(tag)) {
                        return new ItemGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_game is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHELP: {
                    if ("layout/item_help_0".equals(tag)) {
                        return new ItemHelpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_help is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMICON: {
                    if ("layout/item_icon_0".equals(tag)) {
                        return new ItemIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_icon is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLANGUAGE: {
                    if ("layout/item_language_0".equals(tag)) {
                        return new ItemLanguageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMEMORY: {
                    if ("layout/item_memory_0".equals(tag)) {
                        return new ItemMemoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_memory is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMETHOD: {
                    if ("layout/item_method_0".equals(tag)) {
                        return new ItemMethodBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_method is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMILESTONE: {
                    if ("layout/item_milestone_0".equals(tag)) {
                        return new ItemMilestoneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_milestone is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMOTIVATION: {
                    if ("layout/item_motivation_0".equals(tag)) {
                        return new ItemMotivationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_motivation is invalid. Received: " + tag);
                }
                // item_motivation_ads is its own layout with its own tag; comparing the full tag
                // keeps it apart from item_motivation.
                case LAYOUT_ITEMMOTIVATIONADS: {
                    if ("layout/item_motivation_ads_0".equals(tag)) {
                        return new ItemMotivationAdsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_motivation_ads is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMNEWS: {
                    if ("layout/item_news_0".equals(tag)) {
                        return new ItemNewsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMNUMBER: {
                    if ("layout/item_number_0".equals(tag)) {
                        return new ItemNumberBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_number is invalid. Received: " + tag);
                }
                // item_number_2 is matched by layout/item_number_2_0, which is distinct from
                // item_number's layout/item_number_0 in the case above.
                case LAYOUT_ITEMNUMBER2: {
                    if ("layout/item_number_2_0".equals(tag)) {
                        return new ItemNumber2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_number_2 is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMPANIC: {
                    if ("layout/item_panic_0".equals(tag)) {
                        return new ItemPanicBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_panic is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMPURCHASELIST: {
                    if ("layout/item_purchase_list_0".equals(tag)) {
                        return new ItemPurchaseListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_purchase_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMRANKING: {
                    if ("layout/item_ranking_0".equals(tag)) {
                        return new ItemRankingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ranking is invalid. Received: " + tag);
                }
                // item_saving, id 99, is built here, while item_saving_add (133) is built in the
                // third method.
                case LAYOUT_ITEMSAVING: {
                    if ("layout/item_saving_0".equals(tag)) {
                        return new ItemSavingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_saving is invalid. Received: " + tag);
                }
                // item_schedule, id 100, ends this block; item_select_program at 101 is handled by
                // internalGetViewDataBinding2.
                case LAYOUT_ITEMSCHEDULE: {
                    if ("layout/item_schedule_0".equals(tag)) {
                        return new ItemScheduleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_schedule is invalid. Received: " + tag);
                }
        }
        // Only reached for an id outside 51 to 100.
        return null;
    }

    /**
     * Builds bindings for internal ids 101 to 133, from item_select_program through page_state,
     * then item_saving_add. New layouts can take ids 134 to 150 here before a fourth method
     * is needed.
     */
    private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId, Object tag) {
        // Dispatches on the internal id only. getDataBinder has already translated the R.layout
        // id, so a change in resource id values never changes these case labels.
        switch(internalId) {
                // item_select_program, id 101, is the first case routed here, since (101 - 1) / 50
                // = 2.
                case LAYOUT_ITEMSELECTPROGRAM: {
                    if ("layout/item_select_program_0".equals(tag)) {
                        return new ItemSelectProgramBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_select_program is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSTATE: {
                    if ("layout/item_state_0".equals(tag)) {
                        return new ItemStateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_state is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMYEAR: {
                    if ("layout/item_year_0".equals(tag)) {
                        return new ItemYearBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_year is invalid. Received: " + tag);
                }
                // The constants for layout_ files read LAYOUT_LAYOUT because each layout name
                // starts with layout_, while the classes keep a single Layout prefix, as in
                // LayoutBadgeMainBinding.
                case LAYOUT_LAYOUTBADGEMAIN: {
                    if ("layout/layout_badge_main_0".equals(tag)) {
                        return new LayoutBadgeMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_badge_main is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTCHALLENGE: {
                    if ("layout/layout_challenge_0".equals(tag)) {
                        return new LayoutChallengeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_challenge is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTCURRENTSTATS: {
                    if ("layout/layout_current_stats_0".equals(tag)) {
                        return new LayoutCurrentStatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_current_stats is invalid. Received: " + tag);
                }
                // layout_donate, 107, builds LayoutDonateBinding; item_donate is handled in the
                // second block.
                case LAYOUT_LAYOUTDONATE: {
                    if ("layout/layout_donate_0".equals(tag)) {
                        return new LayoutDonateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_donate is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTHEADERPREPARATION: {
                    if ("layout/layout_header_preparation_0".equals(tag)) {
                        return new LayoutHeaderPreparationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_header_preparation is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTHEADERQUIT: {
                    if ("layout/layout_header_quit_0".equals(tag)) {
                        return new LayoutHeaderQuitBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_header_quit is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTHEADERRESTART: {
                    if ("layout/layout_header_restart_0".equals(tag)) {
                        return new LayoutHeaderRestartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_header_restart is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTHEADERSLOWDOWN: {
                    if ("layout/layout_header_slow_down_0".equals(tag)) {
                        return new LayoutHeaderSlowDownBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_header_slow_down is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTMAINNAVHEADER: {
                    if ("layout/layout_main_nav_header_0".equals(tag)) {
                        return new LayoutMainNavHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_main_nav_header is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTMILESTONES: {
                    if ("layout/layout_milestones_0".equals(tag)) {
                        return new LayoutMilestonesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_milestones is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTNUMBERPAD: {
                    if ("layout/layout_number_pad_0".equals(tag)) {
                        return new LayoutNumberPadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_number_pad is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPROANALYSEMAP: {
                    if ("layout/layout_pro_analyse_map_0".equals(tag)) {
                        return new LayoutProAnalyseMapBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pro_analyse_map is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPROVERSION: {
                    if ("layout/layout_pro_version_0".equals(tag)) {
                        return new LayoutProVersionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pro_version is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTRATING: {
                    if ("layout/layout_rating_0".equals(tag)) {
                        return new LayoutRatingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_rating is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTSAVING: {
                    if ("layout/layout_saving_0".equals(tag)) {
                        return new LayoutSavingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_saving is invalid. Received: " + tag);
                }
                // main_nav (119) builds MainNavBinding. It shares nothing in this switch with
                // layout_main_nav_header (112); each is matched by its own full tag.
                case LAYOUT_MAINNAV: {
                    if ("layout/main_nav_0".equals(tag)) {
                        return new MainNavBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_nav is invalid. Received: " + tag);
                }
                case LAYOUT_PAGEFEATURE: {
                    if ("layout/page_feature_0".equals(tag)) {
                        return new PageFeatureBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_feature is invalid. Received: " + tag);
                }
                case LAYOUT_PAGEPREPARE2: {
                    if ("layout/page_prepare_2_0".equals(tag)) {
                        return new PagePrepare2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_prepare_2 is invalid. Received: " + tag);
                }
                case LAYOUT_PAGEPREPARE3: {
                    if ("layout/page_prepare_3_0".equals(tag)) {
                        return new PagePrepare3Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_prepare_3 is invalid. Received: " + tag);
                }
                case LAYOUT_PAGEPREPARE4: {
                    if ("layout/page_prepare_4_0".equals(tag)) {
                        return new PagePrepare4Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_prepare_4 is invalid. Received: " + tag);
                }
                case LAYOUT_PAGEPREPARE5: {
                    if ("layout/page_prepare_5_0".equals(tag)) {
                        return new PagePrepare5Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_prepare_5 is invalid. Received: " + tag);
                }
                case LAYOUT_PAGEPREPARELAST: {
                    if ("layout/page_prepare_last_0".equals(tag)) {
                        return new PagePrepareLastBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_prepare_last is invalid. Received: " + tag);
                }
                // The page_setup cases (126 to 131) each pair one tag with one class. The
                // cigarettes_count and cigarettes_per_box tags differ only after cigarettes_, and
                // the full-string equals tells them apart.
                case LAYOUT_PAGESETUPAGE: {
                    if ("layout/page_setup_age_0".equals(tag)) {
                        return new PageSetupAgeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_setup_age is invalid. Received: " + tag);
                }
                case LAYOUT_PAGESETUPCIGARETTESCOUNT: {
                    if ("layout/page_setup_cigarettes_count_0".equals(tag)) {
                        return new PageSetupCigarettesCountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_setup_cigarettes_count is invalid. Received: " + tag);
                }
                case LAYOUT_PAGESETUPCIGARETTESPERBOX: {
                    if ("layout/page_setup_cigarettes_per_box_0".equals(tag)) {
                        return new PageSetupCigarettesPerBoxBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_setup_cigarettes_per_box is invalid. Received: " + tag);
                }
                case LAYOUT_PAGESETUPHOWLONG: {
                    if ("layout/page_setup_how_long_0".equals(tag)) {
                        return new PageSetupHowLongBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_setup_how_long is invalid. Received: " + tag);
                }
                case LAYOUT_PAGESETUPPRICEPERBOX: {
                    if ("layout/page_setup_price_per_box_0".equals(tag)) {
                        return new PageSetupPricePerBoxBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_setup_price_per_box is invalid. Received: " + tag);
                }
                case LAYOUT_PAGESETUPQUITDATE: {
                    if ("layout/page_setup_quit_date_0".equals(tag)) {
                        return new PageSetupQuitDateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_setup_quit_date is invalid. Received: " + tag);
                }
                // page_state, id 132.
                case LAYOUT_PAGESTATE: {
                    if ("layout/page_state_0".equals(tag)) {
                        return new PageStateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for page_state is invalid. Received: " + tag);
                }
                // item_saving_add, id 133, is the highest id in use, and (133 - 1) / 50 = 2 keeps
                // it in this method.
                case LAYOUT_ITEMSAVINGADD: {
                    if ("layout/item_saving_add_0".equals(tag)) {
                        return new ItemSavingAddBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_saving_add is invalid. Received: " + tag);
                }
        }
        // Returned for any id from 101 to 150 that has no case, which is currently 134 to 150.
        // None of those is registered in the lookup table, so getDataBinder does not pass them.
        return null;
    }

    /**
     * Returns the binding for a layout with a single root view. It translates the R.layout id,
     * requires a tag on the root view, then routes by block. An unregistered layoutId returns null
     * without touching view, so a null view fails with NullPointerException at getTag only for a
     * registered layout. Example: R.layout.item_saving_add gives 133, which is block 2, and with
     * the tag layout/item_saving_add_0 the call returns a new ItemSavingAddBinding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for a key that was never put, which is how an unknown layout
        // is detected below.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Guards on the 0 default. Internal ids start at 1, so every registered layout passes.
        if(internalId > 0) {
            // The tag is read once and passed down, so the block method compares this same object.
            Object tag = view.getTag();
            // A missing tag is reported here with a plain RuntimeException, before any block
            // method runs; a present but wrong tag is rejected inside the case with
            // IllegalArgumentException instead.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // each dispatch method handles a block of 50 internal ids, starting at 1
            switch((internalId - 1) / 50) {
                // Ids 1 to 50: both (1 - 1) / 50 and (50 - 1) / 50 give 0.
                case 0:
                    return internalGetViewDataBinding0(component, view, internalId, tag);
                // Ids 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
                case 1:
                    return internalGetViewDataBinding1(component, view, internalId, tag);
                // Ids 101 to 150, with 133 the highest registered. An id of 151 or more would give
                // 3 and fall past this switch to the null below.
                case 2:
                    return internalGetViewDataBinding2(component, view, internalId, tag);
            }
        }
        // Returned for an unregistered layoutId, and for any block index without a case.
        return null;
    }

    /**
     * Maps a root view tag back to its R.layout id, the reverse of the tag check in the switch
     * methods, and returns 0 when the tag is unknown. The first call with a non-null tag triggers
     * InnerLayoutIdLookup's static initializer, which builds the HashMap. Example:
     * "layout/page_state_0" returns R.layout.page_state, which getDataBinder then translates to
     * internal id 132.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 here without initializing InnerLayoutIdLookup. HashMap.get(null)
        // would also give null here, so the result is the same either way.
        if (tag == null) {
            return 0;
        }
        // The map holds boxed Integers, so a miss shows as null rather than as a number that could
        // be mistaken for a resource id.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxes a hit. 0 stands for not found, the same sentinel that getDataBinder gets from
        // SparseIntArray.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Variant for layouts whose binding spans several root views. It checks its inputs the way the
     * single-view form does, but no case here builds a binding from a view array, so every path
     * ends in null or an exception.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as the single-view form; 0 means the layout is not registered here.
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(internalId > 0) {
            // Only the first view's tag is checked. A null first element would throw
            // NullPointerException from getTag, and later elements are never read.
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned for every input that passes the checks above, whether or not the layout is
        // registered.
        return null;
    }

    /**
     * Maps a BR field id to its property name. Negative ids and ids at or past the array length
     * give null.
     */
    @Override
    public String convertBrIdToString(int id) {
        // Example: 144 is the last valid id and gives onRedeem; 145 equals the length and gives
        // null, as does -1.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // The first access initializes InnerBrLookup and fills the whole array; id 0 gives _all.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Builds a fresh list on each call, with one new mapper per dependency module. Nothing here
     * caches them, so a caller that needs the same instances again must keep the list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 equals the number of adds below, so the list does not resize while it is
        // filled.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        // Entries are added in a fixed order, and the returned list reports them in that same
        // order.
        result.add(new ch.zallavan.mvvm.DataBinderMapperImpl());
        result.add(new ch.zallavan.validation.DataBinderMapperImpl());
        // com.android.databinding.library.baseAdapters is the data binding library's own base
        // adapters module; its mapper is listed the same way as the others.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        // A new ArrayList is returned on every call, so a caller may change it without affecting
        // later calls.
        return result;
    }

    /**
     * Holds the table from BR id to property name in a nested class, so its 145 strings are built
     * only when convertBrIdToString first runs, not when DataBinderMapperImpl loads. Java
     * initializes a nested class on its first use.
     */
    private static class InnerBrLookup {
        /**
         * The array has 145 slots, all filled, so its length bounds convertBrIdToString.
         */
        static final String[] sKeys = new String[145];
        static {
            // Index 0 is _all, which the data binding library uses for every property at once. The
            // other names follow in their id order, not alphabetically.
            sKeys[0] = "_all";
            // view and viewModel take 1 and 2. Each index is the id its name is looked up by, so
            // shifting one entry changes what every later id returns.
            sKeys[1] = "view";
            sKeys[2] = "viewModel";
            sKeys[3] = "bestTime";
            sKeys[4] = "year";
            sKeys[5] = "trend";
            sKeys[6] = "badgeListener";
            sKeys[7] = "counterPercentage";
            sKeys[8] = "enabledAffiliate";
            sKeys[9] = "stateString";
            sKeys[10] = "iconTint";
            sKeys[11] = "number";
            sKeys[12] = "lost";
            sKeys[13] = "price";
            sKeys[14] = "weekDay";
            sKeys[15] = "action";
            sKeys[16] = "text";
            sKeys[17] = "drawn";
            // item (18), items (39) and itemBinding (49) are separate ids; lookups go by index,
            // never by name.
            sKeys[18] = "item";
            sKeys[19] = "ad";
            sKeys[20] = "method";
            sKeys[21] = "currentProgressDay";
            sKeys[22] = "dateField";
            sKeys[23] = "active";
            sKeys[24] = "title1";
            sKeys[25] = "paging";
            sKeys[26] = "title2";
            sKeys[27] = "dateFormatted";
            sKeys[28] = "title3";
            sKeys[29] = "completed";
            sKeys[30] = "icon3";
            sKeys[31] = "loading";
            sKeys[32] = "icon1";
            sKeys[33] = "animation";
            sKeys[34] = "icon2";
            sKeys[35] = "canceled";
            sKeys[36] = "trendString";
            sKeys[37] = "showMore";
            sKeys[38] = "dealingReasons";
            sKeys[39] = "items";
            sKeys[40] = "progressText";
            sKeys[41] = "flag";
            sKeys[42] = "bg";
            sKeys[43] = "thumb";
            sKeys[44] = "redeemed";
            sKeys[45] = "icon";
            sKeys[46] = "showPro";
            sKeys[47] = "showMoves";
            sKeys[48] = "languageFormatted";
            sKeys[49] = "itemBinding";
            sKeys[50] = "bookmarkColor";
            sKeys[51] = "layer";
            sKeys[52] = "nick";
            sKeys[53] = "archived";
            sKeys[54] = "situationsReasons";
            sKeys[55] = "currency";
            sKeys[56] = "categories";
            sKeys[57] = "timeLeft";
            sKeys[58] = "backgroundColor";
            sKeys[59] = "bookmarked";
            sKeys[60] = "avatar";
            sKeys[61] = "picture";
            sKeys[62] = "timeString";
            sKeys[63] = "progress";
            sKeys[64] = "open";
            sKeys[65] = "date";
            sKeys[66] = "methodListener";
            sKeys[67] = "listener";
            sKeys[68] = "carving";
            sKeys[69] = "points";
            sKeys[70] = "loaded";
            sKeys[71] = "currentMilestone";
            sKeys[72] = "subTitle";
            sKeys[73] = "won";
            sKeys[74] = "contact";
            sKeys[75] = "percentage";
            sKeys[76] = "playerName1";
            sKeys[77] = "playerName2";
            sKeys[78] = "html";
            sKeys[79] = "details";
            sKeys[80] = "day";
            sKeys[81] = "selected";
            sKeys[82] = "decimalSymbol";
            sKeys[83] = "image";
            sKeys[84] = "smoked";
            sKeys[85] = "level";
            sKeys[86] = "retryCountString";
            sKeys[87] = "count";
            sKeys[88] = "showAffliateHint";
            sKeys[89] = "countProgress";
            sKeys[90] = "pro";
            sKeys[91] = "textColor";
            sKeys[92] = "steps";
            sKeys[93] = "unit";
            sKeys[94] = "month";
            sKeys[95] = "showDateLabel";
            sKeys[96] = "background";
            sKeys[97] = "desc";
            sKeys[98] = "thumbs";
            sKeys[99] = "img";
            sKeys[100] = "reasons";
            sKeys[101] = "color";
            sKeys[102] = "show";
            sKeys[103] = "description";
            sKeys[104] = "endless";
            sKeys[105] = "blink";
            sKeys[106] = "title";
            sKeys[107] = "currentMilestoneTitle";
            sKeys[108] = "amountFormatted";
            sKeys[109] = "perc";
            sKeys[110] = "alpha";
            sKeys[111] = "value";
            sKeys[112] = "numberPad";
            sKeys[113] = "countString";
            sKeys[114] = "panicListener";
            sKeys[115] = "elevation";
            sKeys[116] = "milestoneString";
            sKeys[117] = "showMilestones";
            sKeys[118] = "onShow";
            sKeys[119] = "player1";
            sKeys[120] = "player2";
            // progress3, progress2 and progress1 sit at 121, 123 and 125, interleaved with other
            // names, so a numeric suffix in a name says nothing about its index.
            sKeys[121] = "progress3";
            sKeys[122] = "retryCount";
            sKeys[123] = "progress2";
            sKeys[124] = "alreadyOwned";
            sKeys[125] = "progress1";
            sKeys[126] = "bestMoves";
            sKeys[127] = "showRedeem";
            sKeys[128] = "dateString";
            sKeys[129] = "counter";
            sKeys[130] = "message";
            sKeys[131] = "special";
            // layout at 132 is a property name. BR indices and internal layout ids are separate
            // numberings, so 132 here has no link to LAYOUT_PAGESTATE.
            sKeys[132] = "layout";
            sKeys[133] = "showConsum";
            sKeys[134] = "money";
            sKeys[135] = "feelingReasons";
            sKeys[136] = "valueString";
            sKeys[137] = "valueFormatted";
            sKeys[138] = "showSlowDown";
            sKeys[139] = "iconColor";
            sKeys[140] = "step";
            sKeys[141] = "time";
            sKeys[142] = "affiliate";
            sKeys[143] = "bestRank";
            // Index 144, onRedeem, fills the last slot. Adding a property means raising the array
            // size to 146 as well; otherwise the store throws ArrayIndexOutOfBoundsException
            // during class initialization.
            sKeys[144] = "onRedeem";
        }
    }

    /**
     * Keeps the map from tag to R.layout id in its own nested class, so its 133 entries are built
     * only when getLayoutId first runs with a non-null tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The capacity hint of 133 is the entry count. HashMap still resizes once it passes its
         * load factor, so this does not fix the size.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(133);
        static {
            // Each key is exactly the literal that the matching switch case compares against, and
            // each value is the R.layout id, not the internal id; getDataBinder translates that id
            // again through INTERNAL_LAYOUT_ID_LOOKUP. Putting an existing key again would replace
            // its value.
            sKeys.put("layout/activity_achievements_0", R.layout.activity_achievements);
            sKeys.put("layout/activity_advertising_0", R.layout.activity_advertising);
            sKeys.put("layout/activity_avatar_0", R.layout.activity_avatar);
            sKeys.put("layout/activity_badge_0", R.layout.activity_badge);
            sKeys.put("layout/activity_bookmarks_0", R.layout.activity_bookmarks);
            sKeys.put("layout/activity_challenge_0", R.layout.activity_challenge);
            sKeys.put("layout/activity_challenge_accept_0", R.layout.activity_challenge_accept);
            sKeys.put("layout/activity_challenge_create_0", R.layout.activity_challenge_create);
            sKeys.put("layout/activity_contacts_0", R.layout.activity_contacts);
            sKeys.put("layout/activity_craving_create_0", R.layout.activity_craving_create);
            sKeys.put("layout/activity_escape_0", R.layout.activity_escape);
            sKeys.put("layout/activity_exit_method_0", R.layout.activity_exit_method);
            sKeys.put("layout/activity_future_0", R.layout.activity_future);
            sKeys.put("layout/activity_game_dialog_0", R.layout.activity_game_dialog);
            sKeys.put("layout/activity_game_snake_0", R.layout.activity_game_snake);
            sKeys.put("layout/activity_games_0", R.layout.activity_games);
            sKeys.put("layout/activity_get_pro_0", R.layout.activity_get_pro);
            sKeys.put("layout/activity_help_0", R.layout.activity_help);
            sKeys.put("layout/activity_language_picker_0", R.layout.activity_language_picker);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_memory_game_0", R.layout.activity_memory_game);
            sKeys.put("layout/activity_method_0", R.layout.activity_method);
            sKeys.put("layout/activity_milestones_0", R.layout.activity_milestones);
            sKeys.put("layout/activity_motivation_0", R.layout.activity_motivation);
            sKeys.put("layout/activity_motivation_detail_0", R.layout.activity_motivation_detail);
            sKeys.put("layout/activity_news_0", R.layout.activity_news);
            sKeys.put("layout/activity_news_list_0", R.layout.activity_news_list);
            sKeys.put("layout/activity_nickname_0", R.layout.activity_nickname);
            sKeys.put("layout/activity_on_boarding_0", R.layout.activity_on_boarding);
            sKeys.put("layout/activity_panic_0", R.layout.activity_panic);
            sKeys.put("layout/activity_privacy_confirm_0", R.layout.activity_privacy_confirm);
            sKeys.put("layout/activity_purchase_list_0", R.layout.activity_purchase_list);
            sKeys.put("layout/activity_puzzle_game_0", R.layout.activity_puzzle_game);
            sKeys.put("layout/activity_ranking_0", R.layout.activity_ranking);
            sKeys.put("layout/activity_rating_0", R.layout.activity_rating);
            sKeys.put("layout/activity_saving_0", R.layout.activity_saving);
            sKeys.put("layout/activity_select_method_0", R.layout.activity_select_method);
            sKeys.put("layout/activity_setup_0", R.layout.activity_setup);
            sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
            sKeys.put("layout/activity_tip_create_0", R.layout.activity_tip_create);
            sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
            sKeys.put("layout/activity_words_game_0", R.layout.activity_words_game);
            sKeys.put("layout/banner_ad_container_0", R.layout.banner_ad_container);
            sKeys.put("layout/bottom_sheet_subscription_0", R.layout.bottom_sheet_subscription);
            sKeys.put("layout/dialog_escape_level_0", R.layout.dialog_escape_level);
            sKeys.put("layout/dialog_escape_start_0", R.layout.dialog_escape_start);
            // The key for R.layout.escape_level_0 is layout/escape_level_0_0: the layout's own
            // digit and then the _0 ending, just as the switch case expects.
            sKeys.put("layout/escape_level_0_0", R.layout.escape_level_0);
            sKeys.put("layout/escape_level_1_0", R.layout.escape_level_1);
            sKeys.put("layout/escape_level_2_0", R.layout.escape_level_2);
            sKeys.put("layout/escape_level_3_0", R.layout.escape_level_3);
            sKeys.put("layout/escape_level_4_0", R.layout.escape_level_4);
            sKeys.put("layout/escape_level_5_0", R.layout.escape_level_5);
            sKeys.put("layout/fragment_achievements_0", R.layout.fragment_achievements);
            sKeys.put("layout/fragment_analyse_0", R.layout.fragment_analyse);
            sKeys.put("layout/fragment_analyse_craving_0", R.layout.fragment_analyse_craving);
            sKeys.put("layout/fragment_analyse_list_0", R.layout.fragment_analyse_list);
            sKeys.put("layout/fragment_analyse_map_0", R.layout.fragment_analyse_map);
            sKeys.put("layout/fragment_flamy_0", R.layout.fragment_flamy);
            sKeys.put("layout/fragment_health_0", R.layout.fragment_health);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
            // The key keeps the resource spelling item_achievememt_header, so it matches the tag
            // that the switch case expects.
            sKeys.put("layout/item_achievememt_header_0", R.layout.item_achievememt_header);
            sKeys.put("layout/item_achievement_0", R.layout.item_achievement);
            sKeys.put("layout/item_achievement_special_0", R.layout.item_achievement_special);
            sKeys.put("layout/item_add_motivation_0", R.layout.item_add_motivation);
            sKeys.put("layout/item_analyse_0", R.layout.item_analyse);
            sKeys.put("layout/item_avatar_0", R.layout.item_avatar);
            sKeys.put("layout/item_avatar_category_0", R.layout.item_avatar_category);
            sKeys.put("layout/item_badge_0", R.layout.item_badge);
            sKeys.put("layout/item_bookmark_card_0", R.layout.item_bookmark_card);
            sKeys.put("layout/item_bookmark_list_0", R.layout.item_bookmark_list);
            sKeys.put("layout/item_challenge_0", R.layout.item_challenge);
            sKeys.put("layout/item_chat_me_0", R.layout.item_chat_me);
            sKeys.put("layout/item_chat_recipient_0", R.layout.item_chat_recipient);
            sKeys.put("layout/item_chat_recipient_message_0", R.layout.item_chat_recipient_message);
            sKeys.put("layout/item_check_box_0", R.layout.item_check_box);
            sKeys.put("layout/item_chip_0", R.layout.item_chip);
            sKeys.put("layout/item_contact_0", R.layout.item_contact);
            sKeys.put("layout/item_craving_0", R.layout.item_craving);
            sKeys.put("layout/item_craving_analyse_0", R.layout.item_craving_analyse);
            sKeys.put("layout/item_craving_list_0", R.layout.item_craving_list);
            sKeys.put("layout/item_craving_value_0", R.layout.item_craving_value);
            sKeys.put("layout/item_donate_0", R.layout.item_donate);
            sKeys.put("layout/item_game_0", R.layout.item_game);
            sKeys.put("layout/item_help_0", R.layout.item_help);
            sKeys.put("layout/item_icon_0", R.layout.item_icon);
            sKeys.put("layout/item_language_0", R.layout.item_language);
            sKeys.put("layout/item_memory_0", R.layout.item_memory);
            sKeys.put("layout/item_method_0", R.layout.item_method);
            sKeys.put("layout/item_milestone_0", R.layout.item_milestone);
            sKeys.put("layout/item_motivation_0", R.layout.item_motivation);
            sKeys.put("layout/item_motivation_ads_0", R.layout.item_motivation_ads);
            sKeys.put("layout/item_news_0", R.layout.item_news);
            sKeys.put("layout/item_number_0", R.layout.item_number);
            sKeys.put("layout/item_number_2_0", R.layout.item_number_2);
            sKeys.put("layout/item_panic_0", R.layout.item_panic);
            sKeys.put("layout/item_purchase_list_0", R.layout.item_purchase_list);
            sKeys.put("layout/item_ranking_0", R.layout.item_ranking);
            sKeys.put("layout/item_saving_0", R.layout.item_saving);
            sKeys.put("layout/item_schedule_0", R.layout.item_schedule);
            sKeys.put("layout/item_select_program_0", R.layout.item_select_program);
            sKeys.put("layout/item_state_0", R.layout.item_state);
            sKeys.put("layout/item_year_0", R.layout.item_year);
            sKeys.put("layout/layout_badge_main_0", R.layout.layout_badge_main);
            sKeys.put("layout/layout_challenge_0", R.layout.layout_challenge);
            sKeys.put("layout/layout_current_stats_0", R.layout.layout_current_stats);
            sKeys.put("layout/layout_donate_0", R.layout.layout_donate);
            sKeys.put("layout/layout_header_preparation_0", R.layout.layout_header_preparation);
            sKeys.put("layout/layout_header_quit_0", R.layout.layout_header_quit);
            sKeys.put("layout/layout_header_restart_0", R.layout.layout_header_restart);
            sKeys.put("layout/layout_header_slow_down_0", R.layout.layout_header_slow_down);
            sKeys.put("layout/layout_main_nav_header_0", R.layout.layout_main_nav_header);
            sKeys.put("layout/layout_milestones_0", R.layout.layout_milestones);
            sKeys.put("layout/layout_number_pad_0", R.layout.layout_number_pad);
            sKeys.put("layout/layout_pro_analyse_map_0", R.layout.layout_pro_analyse_map);
            sKeys.put("layout/layout_pro_version_0", R.layout.layout_pro_version);
            sKeys.put("layout/layout_rating_0", R.layout.layout_rating);
            sKeys.put("layout/layout_saving_0", R.layout.layout_saving);
            sKeys.put("layout/main_nav_0", R.layout.main_nav);
            sKeys.put("layout/page_feature_0", R.layout.page_feature);
            sKeys.put("layout/page_prepare_2_0", R.layout.page_prepare_2);
            sKeys.put("layout/page_prepare_3_0", R.layout.page_prepare_3);
            sKeys.put("layout/page_prepare_4_0", R.layout.page_prepare_4);
            sKeys.put("layout/page_prepare_5_0", R.layout.page_prepare_5);
            sKeys.put("layout/page_prepare_last_0", R.layout.page_prepare_last);
            sKeys.put("layout/page_setup_age_0", R.layout.page_setup_age);
            sKeys.put("layout/page_setup_cigarettes_count_0", R.layout.page_setup_cigarettes_count);
            sKeys.put("layout/page_setup_cigarettes_per_box_0", R.layout.page_setup_cigarettes_per_box);
            sKeys.put("layout/page_setup_how_long_0", R.layout.page_setup_how_long);
            sKeys.put("layout/page_setup_price_per_box_0", R.layout.page_setup_price_per_box);
            sKeys.put("layout/page_setup_quit_date_0", R.layout.page_setup_quit_date);
            sKeys.put("layout/page_state_0", R.layout.page_state);
            // The 133rd entry, matching the capacity hint. Its key must stay identical to the
            // literal in the item_saving_add case of internalGetViewDataBinding2, or getLayoutId
            // and getDataBinder would disagree about that tag.
            sKeys.put("layout/item_saving_add_0", R.layout.item_saving_add);
        }
    }
}
