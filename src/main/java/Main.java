/*
 * A Swing window runs a two-step quiz. Submit compares the typed text with a fixed string and, on
 * a match, shows which user row must exist and sets firstpassed. SubmitDB calls runQuery, which
 * reads the users table of a local MySQL database and shows its verdict in the info label. The
 * success message needs both a matching row and an earlier correct answer, so the steps share
 * firstpassed and must run in that order.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Main extends JFrame implements ActionListener{
    private Connection connect = null;
    private Statement statement = null;
    private ResultSet resultSet = null;
    String expectedUsername = "checkitout";
    String expectedPassword = "checkitin";
    String md5sum = "ab565a5b9ac8baf1a27de20cbad0b6e3";

    JTextField input;
    /**
     * Only a correct Submit answer sets this, and nothing resets it, so once true it stays true
     * while the window is open.
     */
    boolean firstpassed = false;
    JLabel info;
    public static void main(String[]args){



        new Main();
    }

    public Main() {
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane,BoxLayout.PAGE_AXIS));

        info = new JLabel();
        info.setText("DB:questions TABLE:users USERNAME:quizuser PASSWORD:DB_PASSWORD_PLACEHOLDER");
        JLabel question = new JLabel("have I gained a few pounds?");
        input = new JTextField(20);
        JButton submitButton = new JButton("Submit");
        submitButton.addActionListener(this);
        submitButton.setActionCommand("submit");

        JButton submitDBButton = new JButton("SubmitDB");
        submitDBButton.addActionListener(this);
        // The command strings must match those tested in actionPerformed exactly, case included.
        submitDBButton.setActionCommand("SubmitDB");



        pane.add(info);
        pane.add(question);
        pane.add(input);
        pane.add(submitButton);
        pane.add(submitDBButton);

        add(pane);
        setSize(800,200);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e){
        String action = e.getActionCommand();


        if(action.equals("submit")){
            String answer = input.getText();
            // The comparison is exact and case-sensitive, and the input is not hashed first, so
            // the answer must equal this stored string itself.
            if(answer.equals(md5sum)){
              info.setText("the username<varchar> checkitout with password<varchar> checkitin must exist in table 'users'");
              firstpassed = true;
            }

        }

        if(action.equals("SubmitDB")){
            // runQuery ignores its argument and always runs its own fixed query.
            info.setText(runQuery("test"));

        }
    }

    //database stuff
    public String runQuery(String query){
      String resultz = null;
      try{

            // This local shadows the field of the same name, as does the statement below, so those
            // two fields stay null.
            ResultSet resultSet = null;

            Class.forName("com.mysql.jdbc.Driver");

            connect =  DriverManager.getConnection("jdbc:mysql://localhost/questions?user=quizuser&password=DB_PASSWORD_PLACEHOLDER");


            Statement statement = connect.createStatement();






            resultSet = statement.executeQuery("SELECT * FROM users");

            while(resultSet.next()){
              String foundUsername = resultSet.getString("username");
              String foundPassword = resultSet.getString("password");

              // A NULL username in a row makes foundUsername null and throws here, which ends in
              // the catch message.
              if(foundUsername.equals(expectedUsername)&&foundPassword.equals(expectedPassword)){
                if(firstpassed){
                resultz = "user found, golden ticket found: 520bd736ac6612c5cddd37636edb6f19d31b5903";
                }else{
                resultz = "I feel bloated, answer my question first please";
                }
              }

            }
          // With no matching row after the full scan, the result is "not found".
          if(resultz==null){
            resultz = "not found";
          }
            resultSet.close();
            statement.close();


      }catch(Exception e){
        // Any failure, such as a missing driver, a refused connection or a missing table or
        // column, ends in this one message.
        resultz = "MYSQL EMOTIONALLY VUNERABLE, JUST LIKE ALEX, DID NOT FIND EXPECTED TABLE 'users' in DB 'questions'";
      }finally{
        // Closing the connection also closes its statement and result set, on success or failure.
        try{
          if(connect!=null){
            connect.close();
          }
        }catch(Exception e){
        }
      }

      return resultz;
    }



}
