package us.syrofen.instextus;

public final class R {
	public static final class anim {
		public static final int grow_from_middle = 0x7f040000;
		public static final int shrink_to_middle = 0x7f040001;
	}
	public static final class attr {
	}
	public static final class drawable {
		public static final int about_background = 0x7f020000;
		public static final int about_bg = 0x7f020001;
		public static final int add_text = 0x7f020002;
		public static final int background = 0x7f020003;
		public static final int badge_android = 0x7f020004;
		public static final int bg = 0x7f020005;
		public static final int blank = 0x7f020006;
		public static final int camera = 0x7f020007;
		public static final int cancel_button = 0x7f020008;
		public static final int circle = 0x7f020009;
		public static final int color_border = 0x7f02000a;
		public static final int color_picker = 0x7f02000b;
		public static final int dropshadow = 0x7f02000c;
		public static final int facebook = 0x7f02000d;
		public static final int font = 0x7f02000e;
		public static final int font_picker = 0x7f02000f;
		public static final int font_size = 0x7f020010;
		public static final int frame = 0x7f020011;
		public static final int glow_effect = 0x7f020012;
		public static final int home = 0x7f020013;
		public static final int ic_launcher = 0x7f020014;
		public static final int info = 0x7f020015;
		public static final int info_social = 0x7f020016;
		public static final int instagram = 0x7f020017;
		public static final int syrofen_background = 0x7f020018;
		public static final int syrofen_bg = 0x7f020019;
		public static final int mail = 0x7f02001a;
		public static final int menubar = 0x7f02001b;
		public static final int nav_button_bg = 0x7f02001c;
		public static final int noframe = 0x7f02001d;
		public static final int noshadow = 0x7f02001e;
		public static final int photo_album = 0x7f02001f;
		public static final int remove = 0x7f020020;
		public static final int remove_all = 0x7f020021;
		public static final int rotate = 0x7f020022;
		public static final int save = 0x7f020023;
		public static final int save_button = 0x7f020024;
		public static final int shadow = 0x7f020025;
		public static final int share = 0x7f020026;
		public static final int splash_1 = 0x7f020027;
		public static final int splash_2 = 0x7f020028;
		public static final int splash_3 = 0x7f020029;
		public static final int stamp = 0x7f02002a;
		public static final int tabbar = 0x7f02002b;
		public static final int tabbar_active = 0x7f02002c;
		public static final int textedit = 0x7f02002d;
		public static final int watermark = 0x7f02002e;
	}
	public static final class id {
		public static final int aboutBackButton = 0x7f080001;
		public static final int aboutComingSoon = 0x7f08000c;
		public static final int aboutFacebookButton = 0x7f080007;
		public static final int aboutFooter = 0x7f080002;
		public static final int aboutInfoText = 0x7f080005;
		public static final int aboutInstagramButton = 0x7f080009;
		public static final int aboutNavTitle = 0x7f08000d;
		public static final int aboutSocial = 0x7f080006;
		public static final int aboutTitleText = 0x7f080004;
		public static final int aboutTwitterButton = 0x7f080008;
		public static final int aboutVersion = 0x7f080003;
		public static final int aboutWebsiteButton = 0x7f08000a;
		public static final int actionViewFlipper = 0x7f080014;
		public static final int addTextButton = 0x7f08003d;
		public static final int addTextLabel = 0x7f08003e;
		public static final int cameraButton = 0x7f08003f;
		public static final int cameraLabel = 0x7f080040;
		public static final int cancelDialogButton = 0x7f080026;
		public static final int colorLayout = 0x7f080038;
		public static final int colorPickerButton = 0x7f080030;
		public static final int colorPickerLabel = 0x7f080031;
		public static final int colorScrollView = 0x7f080037;
		public static final int emailButton = 0x7f080048;
		public static final int emailLabel = 0x7f080049;
		public static final int emoticonActionLayout = 0x7f08004a;
		public static final int emoticonLayout = 0x7f08004c;
		public static final int fontActionLayout = 0x7f080029;
		public static final int fontActionView = 0x7f080018;
		public static final int fontActionViewFlipper = 0x7f08002b;
		public static final int fontButton = 0x7f08001d;
		public static final int fontLayout = 0x7f08002a;
		public static final int fontListView = 0x7f080012;
		public static final int fontPickerButton = 0x7f08002c;
		public static final int fontPickerLabel = 0x7f08002d;
		public static final int fontSelectorBackButton = 0x7f08000e;
		public static final int fontSelectorNavBar = 0x7f080000;
		public static final int fontSelectorTabbar = 0x7f08000f;
		public static final int fontSizeButton = 0x7f08002e;
		public static final int fontSizeLabel = 0x7f08002f;
		public static final int frameActionLayout = 0x7f08003a;
		public static final int frameActionView = 0x7f080017;
		public static final int frameButton = 0x7f08001c;
		public static final int frameLayout = 0x7f08003b;
		public static final int freeFontButton = 0x7f080010;
		public static final int getOnGooglePlay = 0x7f08000b;
		public static final int glowEffectButton = 0x7f080032;
		public static final int glowEffectLabel = 0x7f080033;
		public static final int homeActionLayout = 0x7f08003c;
		public static final int homeActionView = 0x7f080016;
		public static final int homeButton = 0x7f08001b;
		public static final int infoImageButton = 0x7f080021;
		public static final int syrofenLayout = 0x7f080020;
		public static final int mainLayout = 0x7f080013;
		public static final int photoAlbumButton = 0x7f080041;
		public static final int photoAlbumLabel = 0x7f080042;
		public static final int proFontButton = 0x7f080011;
		public static final int removeAllEmoticonsButton = 0x7f08004b;
		public static final int rotateButton = 0x7f080034;
		public static final int rotateLabel = 0x7f080035;
		public static final int rotateSeekBar = 0x7f080039;
		public static final int saveActionLayout = 0x7f080044;
		public static final int saveActionView = 0x7f08001a;
		public static final int saveButton = 0x7f08001f;
		public static final int saveDialogButton = 0x7f080025;
		public static final int saveLayout = 0x7f080045;
		public static final int shareButton = 0x7f080046;
		public static final int shareLabel = 0x7f080047;
		public static final int sizeSeekBar = 0x7f080036;
		public static final int splash1 = 0x7f080023;
		public static final int splashLayout = 0x7f080022;
		public static final int stampActionView = 0x7f080019;
		public static final int stampButton = 0x7f08001e;
		public static final int tabbarLayout = 0x7f080015;
		public static final int textDialogTextView = 0x7f080028;
		public static final int texteditLayout = 0x7f080024;
		public static final int thumbLayout = 0x7f080043;
		public static final int titleDialogTextView = 0x7f080027;
	}
	public static final class layout {
		public static final int activity_about = 0x7f030000;
		public static final int activity_font_selector = 0x7f030001;
		public static final int activity_main = 0x7f030002;
		public static final int activity_splash = 0x7f030003;
		public static final int dialog_textedit = 0x7f030004;
		public static final int font_action_view = 0x7f030005;
		public static final int frame_action_view = 0x7f030006;
		public static final int home_action_view = 0x7f030007;
		public static final int save_action_view = 0x7f030008;
		public static final int stamp_action_view = 0x7f030009;
	}
	public static final class menu {
		public static final int activity_main = 0x7f070000;
	}
	public static final class string {
		public static final int about = 0x7f050012;
		public static final int about_coming_soon = 0x7f05001b;
		public static final int about_facebook = 0x7f050017;
		public static final int about_info = 0x7f050016;
		public static final int about_instagram = 0x7f050019;
		public static final int about_title = 0x7f050015;
		public static final int about_twitter = 0x7f050018;
		public static final int about_version = 0x7f05001c;
		public static final int about_website = 0x7f05001a;
		public static final int add_text = 0x7f050013;
		public static final int album = 0x7f050004;
		public static final int app_name = 0x7f050000;
		public static final int back = 0x7f05000c;
		public static final int buy = 0x7f05000d;
		public static final int camera = 0x7f050003;
		public static final int edit_text = 0x7f05000b;
		public static final int email = 0x7f050005;
		public static final int facebook = 0x7f050002;
		public static final int font = 0x7f050006;
		public static final int font_color = 0x7f050008;
		public static final int font_size = 0x7f050007;
		public static final int free = 0x7f05000f;
		public static final int glow_effect = 0x7f050009;
		public static final int instagram = 0x7f050001;
		public static final int pro = 0x7f050010;
		public static final int purchasing = 0x7f05000e;
		public static final int remove_all = 0x7f050014;
		public static final int rotate = 0x7f05000a;
		public static final int share = 0x7f050011;
	}
	public static final class style {
		public static final int AppTheme = 0x7f060000;
		public static final int CustomDialog = 0x7f060002;
		public static final int DarkShadow = 0x7f060001;
		public static final int IndicatorDialog = 0x7f060003;
	}
}
