/*
 * Holds one process-wide static list of RandSendUser entries shared by every caller. addUser
 * appends without checking for duplicates, delete removes every entry whose userid matches, and
 * findUser returns the first match or null.
 */
package unnamed;

import com.mm.michat.home.entity.RandSendUserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RandSendUserList {
    private static List<RandSendUserBean.RandSendUser> users=new ArrayList<>();

    /**
     * Returns the live list itself, so changes a caller makes are seen everywhere.
     */
    public static List<RandSendUserBean.RandSendUser> getUsers() {
        return users;
    }
    /**
     * Removes through the iterator, which avoids ConcurrentModificationException during the scan.
     * An entry with a null userid throws, the catch stops the removal there, and later matches are
     * left in place.
     */
    public static void delete(String userId){
        if(users==null||
           StringUtils.isEmpty(userId)||
                users.size()==0 ){
            return;
        }
        try{
            Iterator<RandSendUserBean.RandSendUser> iterator=users.iterator();
            while (iterator.hasNext()){
                RandSendUserBean.RandSendUser nextUser=iterator.next();
                if(nextUser.userid.equals(userId)){
                    iterator.remove();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void addUser(RandSendUserBean.RandSendUser user){
        if(users!=null){
            users.add(user);
        }
    }
    public static void clear(){
        if(users!=null){
           users.clear();
        }
    }

    public static RandSendUserBean.RandSendUser findUser(String userId){
        try {
            if(users==null){
                return null;
            }
            for (int i = 0; i <users.size() ; i++) {
                if(users.get(i).userid.equals(userId)){
                    return users.get(i) ;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null ;
    }
}
