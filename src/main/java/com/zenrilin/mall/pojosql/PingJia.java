/*
 * Holds a single PingJiaA, which carries two int counts and a list of Detail records; each Detail
 * may hold a TimeA wrapping a long value. Every level is a plain holder: getters return the stored
 * reference and setters replace it, with no copying or checks. Object fields start null and int,
 * float and long fields start at zero until a setter runs. Callers must therefore set pingJia and
 * the detail list before walking down through them.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class PingJia {
    private PingJiaA pingJia;

    public PingJiaA getPingJia() {
        return pingJia;
    }

    public void setPingJia(PingJiaA pingJia) {
        this.pingJia = pingJia;
    }

    /**
     * Static nested, so it can be created without a PingJia instance and attached later through
     * setPingJia.
     */
    public static class PingJiaA {
        private int haoPing;
        private int sumZong;
        /**
         * No initializer, so getDetail returns null until setDetail is called.
         */
        private ArrayList<Detail> detail;

        public int getHaoPing() {
            return haoPing;
        }

        public void setHaoPing(int haoPing) {
            this.haoPing = haoPing;
        }

        public int getSumZong() {
            return sumZong;
        }

        public void setSumZong(int sumZong) {
            this.sumZong = sumZong;
        }

        public ArrayList<Detail> getDetail() {
            return detail;
        }

        public void setDetail(ArrayList<Detail> detail) {
            this.detail = detail;
        }

        public static class Detail {
            private float level;
            private String canshu;
            private String memberPic;
            private TimeA time;
            private String deailt;
            private String name;

            public String getMemberPic() {
                return memberPic;
            }

            public void setMemberPic(String memberPic) {
                this.memberPic = memberPic;
            }

            public TimeA getTime() {
                return time;
            }

            public void setTime(TimeA time) {
                this.time = time;
            }

            public float getLevel() {
                return level;
            }

            public void setLevel(float level) {
                this.level = level;
            }

            public String getDeailt() {
                return deailt;
            }

            public void setDeailt(String deailt) {
                this.deailt = deailt;
            }

            public String getCanshu() {
                return canshu;
            }

            public void setCanshu(String canshu) {
                this.canshu = canshu;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Not static, unlike the classes around it, so a TimeA can only be made through an
             * existing Detail, as in detail.new TimeA().
             */
            public class TimeA {
                private long time;

                public long getTime() {
                    return time;
                }

                public void setTime(long time) {
                    this.time = time;
                }
            }
        }
    }
}
