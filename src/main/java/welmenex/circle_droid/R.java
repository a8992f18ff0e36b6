package welmenex.circle_droid;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f050000;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int backgnd=0x7f020001;
        public static final int balloon_blue=0x7f020002;
        public static final int balloon_red=0x7f020003;
        public static final int balloon_yellow=0x7f020004;
        public static final int btnok=0x7f020005;
        public static final int elephant=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int menuicon=0x7f020008;
        public static final int quit=0x7f020009;
        public static final int star=0x7f02000a;
        public static final int title=0x7f02000b;
        public static final int vecbob1=0x7f02000c;
        public static final int vecbob2=0x7f02000d;
        public static final int vecbob3=0x7f02000e;
        public static final int vecbob4=0x7f02000f;
    }
    public static final class id {
        public static final int PlayfieldView=0x7f090000;
        public static final int about=0x7f090004;
        public static final int baselayout=0x7f090001;
        public static final int mainMenu=0x7f090002;
        public static final int quit=0x7f090003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int transmenu=0x7f030001;
    }
    public static final class menu {
        public static final int menu=0x7f080000;
        public static final int menu_bar_style=0x7f080001;
    }
    public static final class raw {
        public static final int wickedgame=0x7f040000;
    }
    public static final class string {
        public static final int StrAbout=0x7f060003;
        public static final int StrAppAbout=0x7f060006;
        public static final int StrAppLoading=0x7f060007;
        public static final int StrDummy=0x7f060004;
        public static final int StrExit=0x7f060005;
        public static final int StrInto1a=0x7f06000d;
        public static final int StrInto1b=0x7f06000e;
        public static final int StrInto2a=0x7f06000f;
        public static final int StrInto2b=0x7f060010;
        public static final int StrInto3a=0x7f060011;
        public static final int StrInto3b=0x7f060012;
        public static final int StrInto4a=0x7f060013;
        public static final int StrInto4b=0x7f060014;
        public static final int StrInto5a=0x7f060015;
        public static final int StrInto5b=0x7f060016;
        public static final int StrInto6a=0x7f060017;
        public static final int StrInto6b=0x7f060018;
        public static final int StrMenu=0x7f060002;
        public static final int StrNo=0x7f06000b;
        public static final int StrNotify=0x7f060008;
        public static final int StrOK=0x7f060009;
        public static final int StrScroller=0x7f06000c;
        public static final int StrSmiley=0x7f060019;
        public static final int StrYes=0x7f06000a;
        public static final int app_name=0x7f060000;
        public static final int menu_settings=0x7f060001;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
