package com.appeaser.deckview;

public final class R {
	public static final class string {
		public static final int app_name = 2131230742;
		public static final int accessibility_item_will_be_dismissed = 2131230741;
		public static final int deck_view_empty_message = 2131230743;
	}
	
	public static final class layout {
		public static final int deck_child_view = 2130968612;
		public static final int deck_child_view_header = 2130968613;
	}
	
	public static final class integer {
		public static final int max_deck_view_dim = 2131558408;
		
		public static final int filter_animate_current_views_duration = 2131558406;
		public static final int filter_animate_new_views_duration = 2131558407;
		
		public static final int nav_bar_scrim_enter_duration = 2131558409;
		
		public static final int animate_deck_scroll_duration = 2131558400;
		public static final int animate_task_view_remove_duration = 2131558401;
		
		public static final int enter_from_app_transition_duration = 2131558404;
		public static final int enter_from_home_transition_duration = 2131558405;
		
		public static final int task_bar_dismiss_delay_seconds = 2131558410;
		public static final int task_enter_from_app_duration = 2131558411;
		public static final int task_enter_from_home_duration = 2131558412;
		public static final int task_enter_from_home_stagger_delay = 2131558413;
		public static final int task_exit_to_app_duration = 2131558414;
		public static final int task_exit_to_home_duration = 2131558415;
		
		public static final int deck_alt_tab_key_delay = 2131558402;
		public static final int deck_svelte_level = 2131558403;
	}
	
	public static final class interpolator {
		public static final int decelerate_quint = 2131099648;
		public static final int fast_out_linear_in = 2131099649;
		public static final int fast_out_slow_in = 2131099650;
		public static final int linear_out_slow_in = 2131099651;
	}
	
	public static final class id {
		public static final int task_view_content = 2131624055;
		public static final int task_view_thumbnail = 2131624056;
		public static final int task_view_bar = 2131624057;
		public static final int application_icon = 2131624058;
		public static final int activity_description = 2131624059;
		public static final int dismiss_task = 2131624060;
	}
	
	public static final class drawable {
		public static final int deck_child_view_header_bg = 2130837594;
		
		public static final int deck_child_view_button_bg = 2130837591;
		public static final int deck_child_view_dismiss_light = 2130837593;
		public static final int deck_child_view_dismiss_dark = 2130837592;
		
		public static final int deck_child_view_header_bg_color = 2130837595;
	}
	
	public static final class dimen {
		public static final int task_view_highlight = 2131296369;
		public static final int task_view_z_max = 2131296372;
		public static final int task_view_z_min = 2131296373;
		public static final int task_view_affiliate_group_enter_offset = 2131296367;
		public static final int task_view_rounded_corners_radius = 2131296273;
		public static final int deck_width_padding_percentage = 2131296261;
		
		public static final int animation_movement_in_dps_per_second = 2131296330;
		public static final int task_affiliation_color_min_alpha_percentage = 2131296366;
		public static final int task_view_application_icon_size = 2131296368;
		public static final int task_view_thumbnail_alpha = 2131296371;
		public static final int task_view_remove_anim_translation_x = 2131296370;
		public static final int deck_overscroll_percentage = 2131296332;
		
		public static final int deck_child_header_bar_height = 2131296331;
		public static final int deck_top_padding = 2131296333;
		
		public static final int fake_shadow_size = 2131296337;
		public static final int fake_shadow_inset = 2131296336;
	}
	
	public static final class color {
		public static final int task_bar_default_background_color = 2131492867;
		public static final int task_bar_dark_text_color = 2131492866;
		public static final int task_bar_light_text_color = 2131492869;
		public static final int task_bar_highlight_color = 2131492868;
		
		public static final int fake_shadow_start_color = 2131492865;
		public static final int fake_shadow_end_color = 2131492864;
	}
	
	public static final class bool {
		public static final int config_use_hardware_layers = 2131427329;
		public static final int config_fake_shadows = 2131427328;
	}
}
