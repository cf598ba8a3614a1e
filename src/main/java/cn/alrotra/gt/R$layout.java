/*
 * Holds integer layout constants for the same package in a final class with no behaviour, one
 * static final int per name. Read top to bottom, the values rise by one from 2130903040 to
 * 2130903111, and the names follow alphabetical order. This range overlaps neither R$id nor R$raw,
 * so a value from one class never equals one from another. Like the other constants, these are
 * copied into any class compiled against them.
 */
package cn.alrotra.gt;

/**
 * The class is final with only static constants; no field here changes at run time.
 */
public final class R$layout {
    /**
     * about holds the base value 2130903040. Each later field is exactly one higher, so a field's
     * value is 2130903040 plus its position in alphabetical order. For example, deal_main, the
     * seventh name, gives 2130903046.
     */
    public static final int about = 2130903040;
    public static final int bind_weibo = 2130903041;
    public static final int child_classify_item = 2130903042;
    public static final int child_classify_list = 2130903043;
    public static final int deal_crop = 2130903044;
    public static final int deal_input_words = 2130903045;
    public static final int deal_main = 2130903046;
    public static final int deal_words = 2130903047;
    public static final int dialog_copy_menu = 2130903048;
    public static final int dialog_load_waiting = 2130903049;
    public static final int dialog_local_img_pic = 2130903050;
    public static final int dialog_share = 2130903051;
    public static final int dialog_share_item = 2130903052;
    public static final int dialog_share_kg = 2130903053;
    public static final int fragment_lately_share = 2130903054;
    public static final int fragment_tab = 2130903055;
    public static final int fragment_tuliao = 2130903056;
    public static final int fragment_tuliao_slide_blend = 2130903057;
    public static final int fragment_tuliao_slide_blend_item = 2130903058;
    public static final int frame_center = 2130903059;
    public static final int frame_left = 2130903060;
    public static final int frame_right = 2130903061;
    public static final int gif_template_list_item = 2130903062;
    public static final int guide_page = 2130903063;
    public static final int guide_page_item = 2130903064;
    public static final int guide_web_page = 2130903065;
    public static final int hot_word_item = 2130903066;
    public static final int index_hotkey_item = 2130903067;
    /**
     * left here is 2130903068, which differs from R$id.left at 2131230738; the class qualifier
     * decides which number code gets.
     */
    public static final int left = 2130903068;
    public static final int local_gallery = 2130903069;
    public static final int local_gallery_item = 2130903070;
    public static final int main = 2130903071;
    public static final int main_adt = 2130903072;
    public static final int main_laucher_item = 2130903073;
    public static final int main_launcher = 2130903074;
    public static final int main_page_no_item = 2130903075;
    public static final int more_classify_custom = 2130903076;
    public static final int more_classify_item = 2130903077;
    public static final int more_classify_list = 2130903078;
    public static final int recommend = 2130903079;
    public static final int refresh_footer = 2130903080;
    public static final int refresh_header = 2130903081;
    public static final int refresh_water_fall = 2130903082;
    /**
     * replace_text is 2130903083 in this class but 2131231004 in R$id.
     */
    public static final int replace_text = 2130903083;
    public static final int search = 2130903084;
    public static final int settings = 2130903085;
    public static final int share_btns_item = 2130903086;
    public static final int share_weibo = 2130903087;
    public static final int start_loading = 2130903088;
    public static final int subtool = 2130903089;
    public static final int template_info = 2130903090;
    public static final int template_info_item = 2130903091;
    public static final int template_list = 2130903092;
    public static final int template_list_item = 2130903093;
    public static final int tuliao_blend_slide = 2130903094;
    public static final int tuliao_main = 2130903095;
    public static final int typeface_download = 2130903096;
    public static final int typeface_list_item = 2130903097;
    /**
     * The umeng_ layouts take 2130903098 to 2130903106, following the alphabetical order of their
     * names.
     */
    public static final int umeng_common_download_notification = 2130903098;
    public static final int umeng_fb_atom = 2130903099;
    public static final int umeng_fb_conversation = 2130903100;
    public static final int umeng_fb_conversation_item = 2130903101;
    public static final int umeng_fb_conversations = 2130903102;
    public static final int umeng_fb_conversations_item = 2130903103;
    public static final int umeng_fb_list_item = 2130903104;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903105;
    public static final int umeng_fb_send_feedback = 2130903106;
    /**
     * update_notification also exists in R$id, where it is 2131231104; here it is 2130903107.
     */
    public static final int update_notification = 2130903107;
    public static final int url_load_fail_page = 2130903108;
    public static final int version_install_notification = 2130903109;
    public static final int version_update_notification = 2130903110;
    /**
     * web_page_info, at 2130903111, ends the run and is the highest layout value.
     */
    public static final int web_page_info = 2130903111;
}
