/*
 * Holds integer identifier constants for the cn.alrotra.gt package, one public static final int
 * per name, in a final class with no methods and no instance state. Each field is a constant
 * variable, so Java lets it serve as a switch case label and copies its value into every class
 * that reads it when that class is compiled. A changed value therefore reaches only the classes
 * compiled again against it. Read in numeric order, the values form an unbroken run that rises by
 * one from 2131230720 to 2131231114, though a few neighbours are declared out of that order.
 */
package cn.alrotra.gt;

/**
 * The class is final, so it cannot be subclassed, and it has no instance fields, so an instance of
 * it would carry nothing; every use goes through the static fields.
 */
public final class R$id {
    /**
     * At 2131230720 this is the lowest value in the class. Every other field here holds a
     * different number, so any two names can be told apart by value alone, and a lookup keyed by
     * these ints never finds two names under one key.
     */
    public static final int scrapped_view = 2131230720;
    /**
     * visible, invisible and gone hold 2131230721, 2131230722 and 2131230723. They are not
     * View.VISIBLE, View.INVISIBLE or View.GONE, which are 0, 4 and 8, so passing one of these
     * fields to setVisibility would not select the state its name reads as.
     */
    public static final int visible = 2131230721;
    public static final int invisible = 2131230722;
    public static final int gone = 2131230723;
    public static final int none = 2131230724;
    /**
     * horizontal and vertical are 2131230725 and 2131230726, unlike LinearLayout.HORIZONTAL and
     * LinearLayout.VERTICAL, which are 0 and 1, so they cannot stand in for an orientation value.
     */
    public static final int horizontal = 2131230725;
    public static final int vertical = 2131230726;
    /**
     * The four scroll-bar style names take the consecutive values 2131230727 to 2131230730; the
     * order in which they are declared matches their numeric order.
     */
    public static final int insideOverlay = 2131230727;
    public static final int insideInset = 2131230728;
    public static final int outsideOverlay = 2131230729;
    public static final int outsideInset = 2131230730;
    public static final int auto = 2131230731;
    public static final int low = 2131230732;
    public static final int high = 2131230733;
    public static final int always = 2131230734;
    public static final int ifContentScrolls = 2131230735;
    public static final int never = 2131230736;
    /**
     * defaultPosition, left and right hold 2131230737 to 2131230739. R$layout also declares a
     * field named left, with the unrelated value 2130903068, so code must qualify the name with
     * its class to get the intended number.
     */
    public static final int defaultPosition = 2131230737;
    public static final int left = 2131230738;
    public static final int right = 2131230739;
    /**
     * software and hardware are 2131230740 and 2131230741. Like every field here they are
     * identifiers only, with no link to the layer-type integers that View defines.
     */
    public static final int software = 2131230740;
    public static final int hardware = 2131230741;
    /**
     * ltr, rtl, inherit and locale run from 2131230742 to 2131230745. View.LAYOUT_DIRECTION_LTR,
     * RTL, INHERIT and LOCALE are 0 to 3, so these fields cannot replace them.
     */
    public static final int ltr = 2131230742;
    public static final int rtl = 2131230743;
    public static final int inherit = 2131230744;
    public static final int locale = 2131230745;
    public static final int firstStrong = 2131230746;
    public static final int anyRtl = 2131230747;
    /**
     * gravity through viewEnd take 2131230748 to 2131230753 in declaration order, one value per
     * name.
     */
    public static final int gravity = 2131230748;
    public static final int textStart = 2131230749;
    public static final int textEnd = 2131230750;
    public static final int center = 2131230751;
    public static final int viewStart = 2131230752;
    public static final int viewEnd = 2131230753;
    public static final int yes = 2131230754;
    public static final int no = 2131230755;
    public static final int animation = 2131230756;
    public static final int scrolling = 2131230757;
    public static final int all = 2131230758;
    /**
     * The three descendant-focus names hold 2131230759 to 2131230761; they are plain ints, not the
     * ViewGroup focusability flags.
     */
    public static final int beforeDescendants = 2131230759;
    public static final int afterDescendants = 2131230760;
    public static final int blocksDescendants = 2131230761;
    public static final int disabled = 2131230762;
    public static final int normal = 2131230763;
    public static final int alwaysScroll = 2131230764;
    /**
     * singleChoice, multipleChoice and multipleChoiceModal are 2131230765 to 2131230767, not the
     * ListView choice-mode values 1 to 3.
     */
    public static final int singleChoice = 2131230765;
    public static final int multipleChoice = 2131230766;
    public static final int multipleChoiceModal = 2131230767;
    /**
     * The run continues straight on from multipleChoiceModal at 2131230767 to btn_about_back at
     * 2131230768, with no gap where the names change style.
     */
    public static final int btn_about_back = 2131230768;
    public static final int version_logo = 2131230769;
    public static final int version = 2131230770;
    public static final int official_wx = 2131230771;
    public static final int main_container = 2131230772;
    /**
     * btn_bind_back is 2131230773 and the five btn_bind_ fields after it take 2131230774 to
     * 2131230778 in declaration order.
     */
    public static final int btn_bind_back = 2131230773;
    public static final int btn_bind_tencent = 2131230774;
    public static final int btn_bind_sina = 2131230775;
    public static final int btn_bind_rr = 2131230776;
    public static final int btn_bind_qzone = 2131230777;
    public static final int btn_bind_douban = 2131230778;
    public static final int classify_item = 2131230779;
    public static final int classify_img = 2131230780;
    public static final int txt_update_count = 2131230781;
    public static final int classify_title = 2131230782;
    public static final int add_to_feature = 2131230783;
    public static final int child_classify_container = 2131230784;
    public static final int btn_back = 2131230785;
    public static final int btn_search = 2131230786;
    public static final int child_classifies = 2131230787;
    public static final int crop_content = 2131230788;
    public static final int image = 2131230789;
    public static final int discard = 2131230790;
    public static final int save = 2131230791;
    public static final int input_words = 2131230792;
    /**
     * The three alignment buttons are consecutive. btn_align_center minus btn_align_left is 1 and
     * btn_align_right minus btn_align_left is 2, but only these literal values fix that spacing.
     */
    public static final int btn_align_left = 2131230793;
    public static final int btn_align_center = 2131230794;
    public static final int btn_align_right = 2131230795;
    public static final int btn_input_words = 2131230796;
    public static final int btn_input_words_cancel = 2131230797;
    public static final int img_deal_con = 2131230798;
    public static final int title_deal_main = 2131230799;
    public static final int btn_previous = 2131230800;
    public static final int btn_next = 2131230801;
    public static final int btn_done = 2131230802;
    public static final int rl_img_deal = 2131230803;
    public static final int iv_img_deal = 2131230804;
    public static final int btn_crop = 2131230805;
    public static final int btn_addwords = 2131230806;
    public static final int btn_addfavs = 2131230807;
    public static final int btn_share = 2131230808;
    public static final int btn_download = 2131230809;
    public static final int anim_container = 2131230810;
    public static final int id_img_anim = 2131230811;
    public static final int btn_cancel = 2131230812;
    /**
     * Past hsv_bubble_menu at 2131230813, every bubbleN equals 2131230814 + 2N and its bubbleN_cur
     * is one more. For N = 5 that gives 2131230824 and 2131230825, as declared. The pattern runs
     * from bubble0 to bubble13_cur at 2131230841 and holds only because of these literals.
     */
    public static final int hsv_bubble_menu = 2131230813;
    public static final int bubble0 = 2131230814;
    public static final int bubble0_cur = 2131230815;
    public static final int bubble1 = 2131230816;
    public static final int bubble1_cur = 2131230817;
    public static final int bubble2 = 2131230818;
    public static final int bubble2_cur = 2131230819;
    public static final int bubble3 = 2131230820;
    public static final int bubble3_cur = 2131230821;
    public static final int bubble4 = 2131230822;
    public static final int bubble4_cur = 2131230823;
    public static final int bubble5 = 2131230824;
    public static final int bubble5_cur = 2131230825;
    public static final int bubble6 = 2131230826;
    public static final int bubble6_cur = 2131230827;
    public static final int bubble7 = 2131230828;
    public static final int bubble7_cur = 2131230829;
    public static final int bubble8 = 2131230830;
    public static final int bubble8_cur = 2131230831;
    public static final int bubble9 = 2131230832;
    public static final int bubble9_cur = 2131230833;
    public static final int bubble10 = 2131230834;
    public static final int bubble10_cur = 2131230835;
    public static final int bubble11 = 2131230836;
    public static final int bubble11_cur = 2131230837;
    public static final int bubble12 = 2131230838;
    public static final int bubble12_cur = 2131230839;
    public static final int bubble13 = 2131230840;
    public static final int bubble13_cur = 2131230841;
    /**
     * hsv_color_menu and ll_colors take 2131230842 and 2131230843, just before the color pairs.
     */
    public static final int hsv_color_menu = 2131230842;
    public static final int ll_colors = 2131230843;
    /**
     * Colour numbering starts at 1, not 0: color_N equals 2131230844 + 2(N − 1) and color_N_cur is
     * one more. For N = 10 that is 2131230862 and 2131230863. The pairs end at color_33_cur with
     * 2131230909.
     */
    public static final int color_1 = 2131230844;
    public static final int color_1_cur = 2131230845;
    public static final int color_2 = 2131230846;
    public static final int color_2_cur = 2131230847;
    public static final int color_3 = 2131230848;
    public static final int color_3_cur = 2131230849;
    public static final int color_4 = 2131230850;
    public static final int color_4_cur = 2131230851;
    public static final int color_5 = 2131230852;
    public static final int color_5_cur = 2131230853;
    public static final int color_6 = 2131230854;
    public static final int color_6_cur = 2131230855;
    public static final int color_7 = 2131230856;
    public static final int color_7_cur = 2131230857;
    public static final int color_8 = 2131230858;
    public static final int color_8_cur = 2131230859;
    public static final int color_9 = 2131230860;
    public static final int color_9_cur = 2131230861;
    public static final int color_10 = 2131230862;
    public static final int color_10_cur = 2131230863;
    public static final int color_11 = 2131230864;
    public static final int color_11_cur = 2131230865;
    public static final int color_12 = 2131230866;
    public static final int color_12_cur = 2131230867;
    public static final int color_13 = 2131230868;
    public static final int color_13_cur = 2131230869;
    public static final int color_14 = 2131230870;
    public static final int color_14_cur = 2131230871;
    public static final int color_15 = 2131230872;
    public static final int color_15_cur = 2131230873;
    public static final int color_16 = 2131230874;
    public static final int color_16_cur = 2131230875;
    public static final int color_17 = 2131230876;
    public static final int color_17_cur = 2131230877;
    public static final int color_18 = 2131230878;
    public static final int color_18_cur = 2131230879;
    public static final int color_19 = 2131230880;
    public static final int color_19_cur = 2131230881;
    public static final int color_20 = 2131230882;
    public static final int color_20_cur = 2131230883;
    public static final int color_21 = 2131230884;
    public static final int color_21_cur = 2131230885;
    public static final int color_22 = 2131230886;
    public static final int color_22_cur = 2131230887;
    public static final int color_23 = 2131230888;
    public static final int color_23_cur = 2131230889;
    public static final int color_24 = 2131230890;
    public static final int color_24_cur = 2131230891;
    public static final int color_25 = 2131230892;
    public static final int color_25_cur = 2131230893;
    public static final int color_26 = 2131230894;
    public static final int color_26_cur = 2131230895;
    public static final int color_27 = 2131230896;
    public static final int color_27_cur = 2131230897;
    public static final int color_28 = 2131230898;
    public static final int color_28_cur = 2131230899;
    public static final int color_29 = 2131230900;
    public static final int color_29_cur = 2131230901;
    public static final int color_30 = 2131230902;
    public static final int color_30_cur = 2131230903;
    public static final int color_31 = 2131230904;
    public static final int color_31_cur = 2131230905;
    public static final int color_32 = 2131230906;
    public static final int color_32_cur = 2131230907;
    public static final int color_33 = 2131230908;
    public static final int color_33_cur = 2131230909;
    /**
     * hsv_typeface_menu and ll_typeface_list are 2131230910 and 2131230911. The typeface and
     * typeface_cur pair that follows the same base-and-cur pattern sits much later, at 2131231066
     * and 2131231067.
     */
    public static final int hsv_typeface_menu = 2131230910;
    public static final int ll_typeface_list = 2131230911;
    public static final int ll_bottom_handels = 2131230912;
    public static final int btn_edit_words = 2131230913;
    public static final int btn_typeface_words = 2131230914;
    public static final int btn_bubble_words = 2131230915;
    public static final int btn_color_words = 2131230916;
    public static final int pop_layout = 2131230917;
    public static final int btn_copy_all = 2131230918;
    public static final int tv_tips = 2131230919;
    /**
     * btn_camera, btn_gallery and btn_local_img_cancle hold 2131230920 to 2131230922; the last
     * name is spelled as shown and must be referenced that way.
     */
    public static final int btn_camera = 2131230920;
    public static final int btn_gallery = 2131230921;
    public static final int btn_local_img_cancle = 2131230922;
    public static final int share_destinations = 2131230923;
    public static final int btn_share_item = 2131230924;
    public static final int btn_share_weibo = 2131230925;
    public static final int btn_maybe_later = 2131230926;
    public static final int btn_ignore = 2131230927;
    public static final int gridViewFavs = 2131230928;
    public static final int img_no_pic = 2131230929;
    public static final int btn_tuliao = 2131230930;
    public static final int btn_lately_share = 2131230931;
    /**
     * search_area through id_search_clear run from 2131230932 to 2131230935; hotwords_grid_view
     * follows at 2131230936.
     */
    public static final int search_area = 2131230932;
    public static final int id_input = 2131230933;
    public static final int id_submit = 2131230934;
    public static final int id_search_clear = 2131230935;
    public static final int hotwords_grid_view = 2131230936;
    public static final int no_img_tip = 2131230937;
    public static final int tuliao_blend_view_paper = 2131230938;
    public static final int layout_image = 2131230939;
    public static final int layout_image_frame = 2131230940;
    public static final int view_template_jpg = 2131230941;
    public static final int view_template_gif = 2131230942;
    /**
     * center_frame holds 2131230944 but the next field, progress_download, holds 2131230943.
     * Declaration order and value order differ here, so code must not assume that field order
     * follows numeric order.
     */
    public static final int center_frame = 2131230944;
    public static final int progress_download = 2131230943;
    /**
     * left_frame and right_frame continue the run at 2131230945 and 2131230946, after the swapped
     * pair above.
     */
    public static final int left_frame = 2131230945;
    public static final int right_frame = 2131230946;
    public static final int fv_image = 2131230947;
    public static final int tv_gif_title = 2131230948;
    public static final int guide_pages = 2131230949;
    public static final int guide_page_indicator = 2131230950;
    public static final int btn_send_weibo = 2131230951;
    public static final int btn_start_kg = 2131230952;
    public static final int tv_title_text = 2131230953;
    public static final int guide_page_web_view = 2131230954;
    public static final int txt_classify = 2131230955;
    public static final int mlist = 2131230956;
    public static final int view_title = 2131230957;
    public static final int btn_edit = 2131230958;
    public static final int layout_handle = 2131230959;
    /**
     * btn_del is 2131230961 and btn_all, declared after it, is 2131230960. This is another pair
     * whose declaration order is the reverse of its numeric order.
     */
    public static final int btn_del = 2131230961;
    public static final int btn_all = 2131230960;
    public static final int img_view_ckb = 2131230962;
    public static final int slidingMenu = 2131230963;
    public static final int root_layout = 2131230964;
    /**
     * parent is just the identifier 2131230965. It has no tie to any view hierarchy beyond what
     * code using it gives it.
     */
    public static final int parent = 2131230965;
    public static final int content_fragment = 2131230966;
    public static final int tab_fragment = 2131230967;
    public static final int main_laucher_img = 2131230968;
    public static final int shade_main_laucher_img = 2131230969;
    public static final int del_feature = 2131230970;
    public static final int main_launcher_title = 2131230971;
    public static final int tip_launcher_icon_gif = 2131230972;
    public static final int main_features_container = 2131230973;
    public static final int main_features = 2131230974;
    /**
     * The fields from scroll_page_no to btn_main_page_no_nor hold 2131230975 to 2131230982, each
     * one higher than the field before.
     */
    public static final int scroll_page_no = 2131230975;
    public static final int rl_right_btns = 2131230976;
    public static final int btn_local_img = 2131230977;
    public static final int btn_favorites = 2131230978;
    public static final int btn_settings = 2131230979;
    public static final int layout_page_no = 2131230980;
    public static final int tip_main_page_cur_no = 2131230981;
    public static final int btn_main_page_no_nor = 2131230982;
    public static final int btn_add = 2131230983;
    public static final int actv_input = 2131230984;
    public static final int btn_search_submit = 2131230985;
    public static final int btn_search_clear = 2131230986;
    public static final int shade_more_classify_img = 2131230987;
    public static final int del_classify = 2131230988;
    public static final int classify_container = 2131230989;
    public static final int gridview_classifies = 2131230990;
    public static final int btn_recommend_back = 2131230991;
    public static final int btn_send_recommend = 2131230992;
    /**
     * pull_to_refresh_header holds 2131230994 while tv_recomend, declared next, holds 2131230993,
     * so this pair is also swapped.
     */
    public static final int pull_to_refresh_header = 2131230994;
    public static final int tv_recomend = 2131230993;
    /**
     * The three pull_to_load_ fields take 2131230995 to 2131230997, and the four pull_to_refresh_
     * fields after them take 2131230998 to 2131231001. pull_to_refresh_header sits apart, at
     * 2131230994.
     */
    public static final int pull_to_load_progress = 2131230995;
    public static final int pull_to_load_text = 2131230996;
    public static final int pull_to_load_image = 2131230997;
    public static final int pull_to_refresh_progress = 2131230998;
    public static final int pull_to_refresh_updated_at = 2131230999;
    public static final int pull_to_refresh_image = 2131231000;
    public static final int pull_to_refresh_text = 2131231001;
    public static final int main_pull_refresh_view = 2131231002;
    public static final int water_fall = 2131231003;
    /**
     * replace_text here is 2131231004, and R$layout has its own replace_text with the value
     * 2130903083, so the two are distinct numbers despite sharing a name.
     */
    public static final int replace_text = 2131231004;
    public static final int btn_ex_replace = 2131231005;
    public static final int btn_ex_cancel = 2131231006;
    /**
     * search_type_select holds 2131231008 and btn_search_cancel, declared after it, holds
     * 2131231007. This is the last of the swapped pairs in the run.
     */
    public static final int search_type_select = 2131231008;
    public static final int btn_search_cancel = 2131231007;
    public static final int btn_jpg = 2131231009;
    public static final int btn_gif = 2131231010;
    public static final int hot_word_container = 2131231011;
    /**
     * toggle_blend_sound is 2131231012, followed by the tr_ rows from 2131231013 to 2131231023.
     * more_help_new, at 2131231017, has no tr_ prefix but sits inside that block.
     */
    public static final int toggle_blend_sound = 2131231012;
    public static final int tr_bind_weibo = 2131231013;
    public static final int tr_clear_package_preferred = 2131231014;
    public static final int tr_fans_to_kagu_wx = 2131231015;
    public static final int tr_more_help = 2131231016;
    public static final int more_help_new = 2131231017;
    public static final int tr_recommend = 2131231018;
    public static final int tr_subtool = 2131231019;
    public static final int tr_check_version = 2131231020;
    public static final int tr_first_publish = 2131231021;
    public static final int tr_feedback = 2131231022;
    public static final int tr_about = 2131231023;
    /**
     * The share_content fields hold 2131231024 to 2131231029 in declaration order.
     */
    public static final int share_content_rootId = 2131231024;
    public static final int share_content_goback_btn = 2131231025;
    public static final int share_content_title = 2131231026;
    public static final int share_content_submit = 2131231027;
    public static final int share_content = 2131231028;
    public static final int share_content_img = 2131231029;
    public static final int ll_weibos = 2131231030;
    /**
     * The five btn_share_ fields after ll_weibos take the consecutive values 2131231031 to
     * 2131231035.
     */
    public static final int btn_share_sina = 2131231031;
    public static final int btn_share_tencent = 2131231032;
    public static final int btn_share_renren = 2131231033;
    public static final int btn_share_qzone = 2131231034;
    public static final int btn_share_douban = 2131231035;
    public static final int btn_subtool_back = 2131231036;
    public static final int template_info_scroll_view = 2131231037;
    public static final int btn_use = 2131231038;
    public static final int scroll_view_share_btns = 2131231039;
    public static final int view_share_btns = 2131231040;
    public static final int btn_template_info_favs = 2131231041;
    public static final int btn_template_info_prise = 2131231042;
    public static final int btn_template_info_download = 2131231043;
    public static final int ll_template_deal_btns = 2131231044;
    public static final int btn_word_replace = 2131231045;
    public static final int btn_word_clear = 2131231046;
    public static final int btn_word_deal = 2131231047;
    public static final int view_ext_info = 2131231048;
    public static final int view_ext_info_title = 2131231049;
    public static final int view_ext_info_content = 2131231050;
    public static final int view_ext_url_title = 2131231051;
    public static final int view_ext_url_content = 2131231052;
    public static final int view_ext_atlas = 2131231053;
    public static final int view_atlas = 2131231054;
    public static final int tv_search_text = 2131231055;
    public static final int btn_change_mode = 2131231056;
    public static final int ll_image = 2131231057;
    public static final int tip_template_list_gif = 2131231058;
    public static final int btn_submit = 2131231059;
    /**
     * Each btn_download_N equals 2131231056 + N for N from 4 to 9. For example, btn_download_07 is
     * 2131231063.
     */
    public static final int btn_download_04 = 2131231060;
    public static final int btn_download_05 = 2131231061;
    public static final int btn_download_06 = 2131231062;
    public static final int btn_download_07 = 2131231063;
    public static final int btn_download_08 = 2131231064;
    public static final int btn_download_09 = 2131231065;
    public static final int typeface = 2131231066;
    public static final int typeface_cur = 2131231067;
    /**
     * The umeng_common_ fields take 2131231068 to 2131231077 without a gap, and the umeng_fb_
     * fields continue at once from 2131231078.
     */
    public static final int umeng_common_app = 2131231068;
    public static final int umeng_common_appIcon = 2131231069;
    public static final int umeng_common_progress_text = 2131231070;
    public static final int umeng_common_notification_controller = 2131231071;
    public static final int umeng_common_rich_notification_continue = 2131231072;
    public static final int umeng_common_rich_notification_cancel = 2131231073;
    public static final int umeng_common_notification = 2131231074;
    public static final int umeng_common_title = 2131231075;
    public static final int umeng_common_description = 2131231076;
    public static final int umeng_common_progress_bar = 2131231077;
    /**
     * The umeng_fb_ block runs from 2131231078 to umeng_fb_gender_spinner at 2131231103, one value
     * per name in declaration order.
     */
    public static final int umeng_fb_atomLinearLayout = 2131231078;
    public static final int umeng_fb_atom_left_margin = 2131231079;
    public static final int umeng_fb_bubble = 2131231080;
    public static final int umeng_fb_atomtxt = 2131231081;
    public static final int umeng_fb_stateOrTime = 2131231082;
    public static final int umeng_fb_atom_right_margin = 2131231083;
    public static final int umeng_fb_conversation_title = 2131231084;
    public static final int umeng_fb_bottom_sub = 2131231085;
    public static final int umeng_fb_editTxtFb = 2131231086;
    public static final int umeng_fb_btnSendFb = 2131231087;
    public static final int umeng_fb_imgBtn_submitFb = 2131231088;
    public static final int umeng_fb_new_reply_notifier = 2131231089;
    public static final int umeng_fb_feedbackpreview = 2131231090;
    public static final int umeng_fb_dev_reply = 2131231091;
    public static final int umeng_fb_state_or_date = 2131231092;
    public static final int umeng_fb_new_reply_alert_title = 2131231093;
    public static final int umeng_fb_new_dev_reply_box = 2131231094;
    public static final int umeng_fb_exitBtn = 2131231095;
    public static final int umeng_fb_see_detail_btn = 2131231096;
    public static final int umeng_fb_rootId = 2131231097;
    public static final int umeng_fb_see_list_btn = 2131231098;
    public static final int umeng_fb_goback_btn = 2131231099;
    public static final int umeng_fb_submit = 2131231100;
    public static final int umeng_fb_content = 2131231101;
    public static final int umeng_fb_age_spinner = 2131231102;
    public static final int umeng_fb_gender_spinner = 2131231103;
    /**
     * update_notification here is 2131231104, and R$layout also defines update_notification as
     * 2130903107, so an unqualified reference depends on the class named.
     */
    public static final int update_notification = 2131231104;
    public static final int notifyImage = 2131231105;
    public static final int notifyText = 2131231106;
    public static final int notifyMsg = 2131231107;
    public static final int customProgressBar = 2131231108;
    public static final int imageView1 = 2131231109;
    public static final int install_notification = 2131231110;
    public static final int rl_head = 2131231111;
    public static final int title_view = 2131231112;
    public static final int progress_loading = 2131231113;
    /**
     * atlas_web_view, at 2131231114, is the highest value. The class spans 395 consecutive values,
     * one for each field.
     */
    public static final int atlas_web_view = 2131231114;
}
